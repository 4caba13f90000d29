package com.alibaba.android.dingtalk.livebase;

/** Told which entry of a video's long-press menu was chosen (its position in the menu). */
public interface VideoPlayerMenuListener {
    void onMenuItemClick(int index);
}
