package com.alibaba.android.dingtalkim.chat.theme.idl.object;

import java.io.Serializable;

/** A chat background theme as the back end answers it: its id, by which it is cached and saved. */
public class ChatThemeItemObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public long themeId;
}
