package com.alibaba.android.dingtalk.userbase.model;

import java.io.Serializable;

/** A user's working status as its profile carries it: the text, its icon and the emoji it shows with. */
public class PersonStatusObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String status;
    public String icon;
    public Ext ext;

    /** What the status shows besides its text. */
    public static class Ext implements Serializable {
        private static final long serialVersionUID = 1L;

        public String emojiKey;
    }
}
