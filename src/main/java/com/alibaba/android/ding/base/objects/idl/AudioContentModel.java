package com.alibaba.android.ding.base.objects.idl;

import java.util.ArrayList;
import java.util.List;

/** A recorded voice: its media id (the local recording until it is uploaded), volume samples and length. */
public class AudioContentModel {
    public String mediaId;
    public List<Integer> audioVolumns = new ArrayList<>();
    public long duration;
}
