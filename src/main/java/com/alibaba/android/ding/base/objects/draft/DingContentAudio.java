package com.alibaba.android.ding.base.objects.draft;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A recorded voice ding kept in a draft: its media, its volume samples and its length. */
public class DingContentAudio implements Serializable {
    public String mediaId;
    public String url;
    public List<Integer> volumes = new ArrayList<>();
    public long duration;
}
