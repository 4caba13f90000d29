package com.alibaba.android.dingtalkim.base.shortcut.object;

import java.io.Serializable;

/** One item of a conversation's chat toolbar, kept as JSON with its toolbar. */
public class ToolbarItemObject implements Serializable {
    private static final long serialVersionUID = 1L;
}
