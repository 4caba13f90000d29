package com.alibaba.android.teleconf.sdk.idl.model;

import java.util.ArrayList;

public class VideoConferenceControlModel {
    public Object conferenceId;
    public int control;
    public ArrayList<Long> uids;
}
