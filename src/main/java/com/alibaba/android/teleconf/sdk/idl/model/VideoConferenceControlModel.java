/*
 * Request to control a video conference: its id, a control code, user ids.
 */
package com.alibaba.android.teleconf.sdk.idl.model;

import java.util.List;

public class VideoConferenceControlModel {
    public Object conferenceId;
    public int control;
    public List<Long> uids;
}
