package com.alibaba.android.dingtalkim.models;

import java.io.Serializable;

/** A sticker package of the emotion store, with the back end's field names. */
public class EmotionPackageObject implements Serializable {
    private static final long serialVersionUID = 1L;

    /** Whether the store still offers a package (state). */
    public enum EMOTION_OFFLINE_STATUS {
        ONLINE,
        OFFLINE;

        public int getValue() {
            return ordinal();
        }
    }

    public long packageId;
    public String name;
    public String shortDesc;
    public String icon;
    public int state;
    /** The place among the installed packages (the sticker board's tab order). */
    public int order;

    public EmotionPackageObject() {
    }

    /** The package as its detail page describes it. */
    public EmotionPackageObject(unnamed.EmotionPackageInfo detail) {
        this.packageId = detail.packageId;
        this.name = detail.name;
        this.shortDesc = detail.shortDesc;
        this.icon = detail.imageUrl;
        this.state = detail.state;
    }
}
