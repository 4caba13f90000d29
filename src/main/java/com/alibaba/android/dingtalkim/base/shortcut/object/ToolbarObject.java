package com.alibaba.android.dingtalkim.base.shortcut.object;

import java.io.Serializable;
import java.util.List;

/** A conversation's chat toolbar: its items, its version and until when the cached copy holds. */
public class ToolbarObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long mCacheExpiredMs;
    public long mVersion;
    public List<ToolbarItemObject> mItems;
}
