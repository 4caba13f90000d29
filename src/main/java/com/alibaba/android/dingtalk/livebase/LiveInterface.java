package com.alibaba.android.dingtalk.livebase;

import unnamed.BaseInterface;
import unnamed.ServiceLocator3;

import com.alibaba.android.dingtalk.livebase.player.BaseDingTalkVideoView;

import android.content.Context;
import android.os.Bundle;
import com.alibaba.wukong.im.Conversation;

/**
 * The LiveInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class LiveInterface extends BaseInterface {

    public static LiveInterface getInstance() {
        return getRegistered();
    }

    public static LiveInterface u() {
        return getRegistered();
    }

    public static LiveInterface getInterfaceImpl() {
        return getRegistered();
    }

    private static LiveInterface getRegistered() {
        return ServiceLocator3.get(LiveInterface.class);
    }

    public BaseDingTalkVideoView createVideoView(Context context) {
        return null;
    }

    public boolean isAudioFocused() {
        return false;
    }

    public boolean isAudioInFocus() {
        return false;
    }

    public boolean isLiveEnabled(Conversation conversation) {
        return false;
    }

    public boolean isLiving() {
        return false;
    }

    public void openVideoPlayer(Context context, Bundle args) {
    }

    public void prepareLive() {
    }

    public boolean q() {
        return false;
    }
}
