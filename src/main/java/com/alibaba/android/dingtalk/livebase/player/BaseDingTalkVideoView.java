package com.alibaba.android.dingtalk.livebase.player;

public class BaseDingTalkVideoView extends android.widget.FrameLayout {
    public BaseDingTalkVideoView(android.content.Context context) {
        super(context);
    }

    public BaseDingTalkVideoView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseDingTalkVideoView(android.content.Context context, android.util.AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts playing; the player views override it. */
    public void play() {
    }

    /** Pauses; with needDestroy the player is released too. */
    public void pause(boolean needDestroy) {
    }

    public boolean isPlaying() {
        return false;
    }
}
