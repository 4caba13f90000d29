package com.alibaba.android.ding.base.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The files attached to a ding being written: each one's local path or address. */
public class DingAttachmentModule implements Serializable {
    public final List<String> files = new ArrayList<>();

    public boolean isEmpty() {
        return files.isEmpty();
    }
}
