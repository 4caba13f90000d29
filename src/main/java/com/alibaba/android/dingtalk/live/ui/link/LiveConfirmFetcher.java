package com.alibaba.android.dingtalk.live.ui.link;

import java.io.Serializable;

/** Handed to the conversation chooser when conversations are picked to be linked to a live. */
public class LiveConfirmFetcher implements Serializable {
    private static final long serialVersionUID = 1L;
}
