package com.alibaba.android.dingtalkbase.widgets;

import android.widget.AbsListView;

public class AvatarImageView extends android.widget.ImageView {
    public AvatarImageView(android.content.Context context) {
        super(context);
    }

    public AvatarImageView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public AvatarImageView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    public static float DEFAULT_SIZE_DP;
    public int avatarType;

    public void b(String key, String key2) {
    }

    public void bindAvatar(String key, String key2, Object object) {
    }

    public void c(String key, String key2, Object object) {
    }

    public void loadAvatar(Object object, String key) {
    }

    public void loadAvatar(String key, String key2, AbsListView absListView) {
    }

    public void loadAvatar(String key, String key2, Object object) {
    }

    public void loadFallbackAvatar(String key, String key2, AbsListView absListView) {
    }

    public void setAvatar(Object object, Object object2) {
    }

    public void setAvatar(String key, String key2) {
    }

    public void setAvatar(String key, String key2, Object object) {
    }

    public void setAvatarInfo(String key, String key2) {
    }

    public void setBurnChat(boolean flag) {
    }

    public void setGroupAvatar(String key, String key2) {
    }

    public void setTFSImageSize(int value) {
    }

    public void setTextSize(float floatValue) {
    }

    public void setTextSize(int value) {
    }

    public void setUserAvatar(String key, String key2, Object object) {
    }

    public void showAvatar(Object object, Object object2) {
    }

    public void showAvatar(Object object, String key) {
    }

    public void showAvatar(String key, Object object) {
    }

    public void showAvatar(String key, String key2) {
    }

    public void showAvatar(String key, String key2, Object object) {
    }
}
