/*
 * Defines the live feature's cross-module entry points as overridable methods whose defaults do
 * nothing: void methods return at once, queries answer false, 0 or null, and methods taking a
 * callback never call it. Callers reach the real behaviour through getInstance or
 * getInterfaceImpl, which both ask the ServiceLocator for the instance registered under this
 * class.
 */
package com.alibaba.android.dingtalk.livebase;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;

import com.alibaba.android.dingtalk.livebase.player.BaseDingTalkVideoView;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsRspObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersRspObject;
import com.alibaba.android.dingtalk.livebase.model.LiveConversationObject;
import com.alibaba.android.dingtalk.livebase.model.LiveDynamicMsgObject;
import com.alibaba.android.dingtalk.livebase.model.LiveFuncMsgObject;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.Callback;

import java.util.List;

import unnamed.LivePlayerBase;
import unnamed.LiveStateListener;
import unnamed.ToggleState;
import android.content.Context;
import android.os.Bundle;
import com.alibaba.wukong.im.Conversation;

/**
 * The LiveInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class LiveInterface extends BaseInterface {

    /**
     * Both accessors go through getRegistered, so they return the same registered instance.
     */
    public static LiveInterface getInstance() {
        return getRegistered();
    }

    /**
     * Equivalent to getInstance; both delegate to the same lookup.
     */
    public static LiveInterface getInterfaceImpl() {
        return getRegistered();
    }

    /**
     * The lookup key is this base class, so an implementation must be registered under
     * LiveInterface.class rather than under its own type.
     */
    private static LiveInterface getRegistered() {
        return ServiceLocator.get(LiveInterface.class);
    }

    /**
     * The default gives no view, so callers must handle null when nothing overrides it.
     */
    public BaseDingTalkVideoView createVideoView(Context context) {
        return null;
    }

    public boolean isAudioFocused() {
        return false;
    }

    public boolean isAudioInFocus() {
        return false;
    }

    /**
     * With the default, live is reported off for every conversation, including a null one.
     */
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

    public void closeLive() {
    }

    public void chooseLiveConversation(Activity activity) {
    }

    /**
     * The two overloads are independent: neither default calls the other, so an implementation has
     * to override both.
     */
    public void openReplayList(Activity activity, String cid) {
    }

    public void openReplayList(Activity activity, String cid, IntentRewriter intentRewriter) {
    }

    /**
     * The callback is never invoked by default, so a caller waiting on it gets neither success nor
     * failure.
     */
    public void listLiveRecords(ListLiveRecordsReqObject req, Callback<ListLiveRecordsRspObject> callback) {
    }

    public void listLiveViewers(ListLiveViewersReqObject req, Callback<ListLiveViewersRspObject> callback) {
    }

    public void openLiveSessions(Context context, IntentRewriter intentRewriter) {
    }

    public void openLiveData(Context context, String cid, String liveUuid, long anchorId, IntentRewriter intentRewriter) {
    }

    public void startLive(Context context, String cid, IntentRewriter intentRewriter) {
    }

    public void openVideo(Context context, String playUrl, String key, String uuid, String cid, String title, IntentRewriter intentRewriter) {
    }

    /**
     * As with the other callback methods, the default never answers, so any loading state the
     * caller shows will not end.
     */
    public void getLiveStatistics(String cid, String liveUuid, Callback<LiveStatisticsObject> callback) {
    }

    public boolean isPlaying() {
        return false;
    }

    public void startPlay() {
    }

    public void pausePlay() {
    }

    public void setLiveStateListener(LiveStateListener listener) {
    }

    public void removeLiveStateListener() {
    }

    public void bindLivePlay(LivePlayObject object, String cid) {
    }

    public boolean isFloatWindowShowing() {
        return false;
    }

    public void destroyFloatWindow() {
    }

    public void startLargeLive() {
    }

    public void stopLargeLive() {
    }

    public void seekLargeLive(int position) {
    }

    /**
     * 0 is also what a real position at the start would give, so callers cannot tell an unplayed
     * stream from the default.
     */
    public int getLargeLivePosition() {
        return 0;
    }

    public void pauseLargeLive() {
    }

    public void resumeLargeLive() {
    }

    public void resetLargeLive() {
    }

    public void releaseLargeLive() {
    }

    public boolean isLiveActive() {
        return false;
    }

    /**
     * Null by default; a caller adding the result to a layout must check it first.
     */
    public View getPlayerView(Activity activity, ViewGroup parent, ToggleState extra) {
        return null;
    }

    /**
     * This overload takes an extra list; the two startConversationLive defaults are separate
     * no-ops.
     */
    public void startConversationLive(Activity activity, String cid, List<String> list) {
    }

    public void joinLiveGroup(String cid, String uuid, boolean isJoinedGroup) {
    }

    /**
     * The callback is never called by default, even to report that playback could not start.
     */
    public void playLargeLive(String liveUrl, int playerType, int width, int height, int isLandscape, int supportRate, int visitAuth, String poster, int playerContentMode, Callback<Void> callback) {
    }

    public boolean hasRedDot(String cid) {
        return false;
    }

    /**
     * Null by default, so callers must not assume an overlay exists.
     */
    public LivePlayerBase createLiveOverlay(Activity activity, ViewGroup rootView) {
        return null;
    }

    public boolean canToSmall(Activity activity) {
        return false;
    }

    public boolean isGroupLiveAllowed(Conversation conversation) {
        return false;
    }

    public void startConversationLive(Activity activity, String cid) {
    }

    public void enterConversationLive(Activity activity, String cid) {
    }

    public void openGroupAnchorList(Context context, String cid, IntentRewriter intentRewriter) {
    }

    public boolean isLiveRecordEnabled(Conversation conversation) {
        return false;
    }

    public void startPushStream(Context context, String cid, IntentRewriter intentRewriter) {
    }

    public void setLiveEnabled(Conversation conversation, boolean enabled) {
    }

    public boolean isLiveViewerEnabled() {
        return false;
    }

    public void setRedDot(String cid, boolean isRedDot) {
    }

    public boolean isShowLivingFlag() {
        return false;
    }

    public void detachVideoFromParent() {
    }

    /**
     * Paging runs from cursor in the direction isForward gives; the default returns nothing and
     * never calls back.
     */
    public void listLiveFuncMessages(long cursor, int count, boolean isForward, Callback<List<LiveFuncMsgObject>> callback) {
    }

    public void listLiveConversations(final Callback<List<LiveConversationObject>> callback) {
    }

    /**
     * A second listLiveRecords paged by page number and size instead of a request object; its
     * default is also silent.
     */
    public void listLiveRecords(final int pageNum, final int pageSize, final int searchType, final Callback<ListLiveRecordsRspObject> callback) {
    }

    /**
     * False by default, so an intent is never treated as auto-play without an implementation.
     */
    public boolean isAutoPlay(Intent intent) {
        return false;
    }

    public boolean isLiveEntranceUrl(String url) {
        return false;
    }

    public boolean openMiniAppEntrance(Context context, Bundle bundle) {
        return false;
    }

    public void getLiveDynamicMsg(Callback<LiveDynamicMsgObject> callback) {
    }

    public boolean isUpgradeStudyEntryEnabled() {
        return false;
    }

    public boolean isMineEntryEnabled() {
        return false;
    }
}
