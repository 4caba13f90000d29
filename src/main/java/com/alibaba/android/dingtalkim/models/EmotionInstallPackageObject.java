package com.alibaba.android.dingtalkim.models;

/** A sticker package that this user installed, with its place among the installed ones. */
public class EmotionInstallPackageObject extends EmotionPackageObject {
    private static final long serialVersionUID = 1L;

    public EmotionInstallPackageObject(EmotionPackageObject source, int order) {
        this.packageId = source.packageId;
        this.name = source.name;
        this.shortDesc = source.shortDesc;
        this.icon = source.icon;
        this.state = source.state;
        this.order = order;
    }
}
