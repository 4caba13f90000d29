/*
 * Implements the live module's public entry points mostly by delegating to singletons: LiveApi for
 * server requests, LivePlayerManager and its LiveViewController room for the embedded player,
 * LargeLiveManager for the large-live activity, LiveSession and LiveSessionInfo for shared live
 * state, and LiveRouter or CallbackProxyFactory for navigation. The embedded player is built in
 * two steps: getPlayerView inflates the views and wires the controllers for an activity, and
 * bindLivePlay then fills those views from a LivePlayObject, registers listeners once and may
 * start playback. bindLivePlay relies on the views that getPlayerView creates. List queries turn
 * IM or session results into the base module's model objects, and pages of live records are served
 * from LiveRecordCache before the server is asked.
 */
package com.alibaba.android.dingtalk.live;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.controller.LiveChoooseInjecter;
import com.alibaba.android.dingtalk.live.controller.LiveConversationFilter;
import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveRecordsRspObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersReqObject;
import com.alibaba.android.dingtalk.livebase.model.ListLiveViewersRspObject;
import com.alibaba.android.dingtalk.livebase.model.LiveConversationObject;
import com.alibaba.android.dingtalk.livebase.model.LiveDynamicMsgObject;
import com.alibaba.android.dingtalk.livebase.model.LiveFuncMsgObject;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.android.dingtalk.livebase.model.LiveStatisticsObject;
import com.alibaba.android.dingtalk.livebase.player.BaseDingTalkVideoView;
import com.alibaba.android.dingtalk.player.DingTalkVideoView;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageService;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;
import com.taobao.taolive.sdk.model.common.UrlInfo;
import com.taobao.taolive.sdk.utils.DingTalkUtils;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.rimet.R;
import unnamed.LiveSession;
import unnamed.LiveMessageListener;
import unnamed.LiveImMessageListener;
import unnamed.LiveEndWatcher;
import unnamed.ActivityLifecycleListener;
import unnamed.ResolveHostTask;
import unnamed.KeyInterceptCallback;
import unnamed.LiveRecordCache;
import unnamed.CallbackRegistry;
import unnamed.LiveInitializer;
import unnamed.LiveRouter;
import unnamed.LiveViewController;
import unnamed.LiveSessionInfo;
import unnamed.LivePlayerManager;
import unnamed.LivePlayControlView;
import unnamed.BarrageController;
import unnamed.LiveApi;
import unnamed.SessionIdentityRequest;
import unnamed.LiveWheatHelper;
import unnamed.LargeLiveManager;
import unnamed.LiveOverlayView;
import unnamed.LiveSessionItem;
import unnamed.LiveGroupJoiner;
import unnamed.LiveFeatureSwitch;
import unnamed.RedDotHelper;
import unnamed.LiveLogger;
import unnamed.LiveSessionLoader;
import unnamed.LiveStatusChecker;
import unnamed.LiveStartHelper;
import unnamed.UrlInfoSelector;
import unnamed.LivePlayerBase;
import unnamed.LiveStateListener;
import unnamed.ToggleState;
import unnamed.UserAccountManager;
import unnamed.SwitchConfigManager;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.ListUtils;
import unnamed.FeatureSwitch;
import unnamed.IntentUtils;
import unnamed.MainHandler;

public class LiveInterfaceImpl
  extends LiveInterface
{
  /**
   * Left empty; module setup runs in onApplicationCreate instead.
   */
  @Override
  public void init(Application application) {}
  
  @Override
  public void onApplicationCreate()
  {
    // Runs the base setup, then LiveInitializer's two phases in order, and only after both
    // registers the shared LiveImMessageListener instance with the IM MessageService.
    super.onApplicationCreate();
    LiveInitializer.initialize();
    LiveInitializer.postInitialize();
    LiveImMessageListener messageListener = LiveImMessageListener.getInstance();
    IMEngine.getIMService(MessageService.class).addMessageListener(messageListener);
  }
  
  @Override
  public final void closeLive()
  {
    // The work is posted rather than run inline, so the caller returns before the session has
    // ended and the player has been reset; the session end always runs before the reset.
    MainHandler.getInstance().post(new Runnable()
    {
      @Override
      public final void run()
      {
        LiveSession.getInstance().end();
        LivePlayerManager.getInstance().reset(false);
      }
    });
  }
  
  @Override
  public final void chooseLiveConversation(Activity activity)
  {
    String title = activity.getString(R.string.dt_im_transmit_select_group);
    // The tip text depends on two switches: if the anchor gray switch is on, or the normal-group
    // config flag is true (default false), the group-conversation text is used; otherwise the
    // select-conversation tip is shown.
    String listTips = activity.getString((LiveFeatureSwitch.isAnchorGrayEnabled()) || (ContactInterface.getInstance().getConfigBoolean("config_switch_live_normal_group_enabled", false))
        ? R.string.and_my_group_conversation : R.string.dt_lv_select_conversation_list_tips);
    // Configures the shared conversation picker: search, the create menu and the guide menu are
    // off, a create item is shown, choose mode is 1, and the live-specific filter and chooser
    // logic travel as Serializable values.
    Bundle bundle = new Bundle();
    bundle.putString("intent_key_list_tips", listTips);
    bundle.putString("title", title);
    bundle.putBoolean("search_mode_enabled", false);
    bundle.putBoolean("intent_key_show_menu_create", false);
    bundle.putBoolean("intent_key_show_menu_guide", false);
    bundle.putBoolean("intent_key_show_item_create", true);
    bundle.putSerializable("conversation_filter", new LiveConversationFilter());
    bundle.putInt("choose_mode", 1);
    bundle.putBoolean("intent_key_group_selection_do_logic", true);
    bundle.putSerializable("choose_people_from_contact_logic", new LiveChoooseInjecter());
    IMInterface.getInstance().chooseConversation(activity, bundle);
  }
  
  /**
   * The two-argument overload passes a null rewriter to the same router call as the three-argument
   * one.
   */
  @Override
  public final void openReplayList(Activity activity, String cid)
  {
    LiveRouter.openReplayList(activity, cid, null);
  }
  
  @Override
  public final void openReplayList(Activity activity, String cid, IntentRewriter intentRewriter)
  {
    LiveRouter.openReplayList(activity, cid, intentRewriter);
  }
  
  @Override
  public final void listLiveRecords(ListLiveRecordsReqObject req, Callback<ListLiveRecordsRspObject> callback)
  {
    LiveApi.getInstance().listRecords(req, callback);
  }
  
  @Override
  public final void listLiveViewers(ListLiveViewersReqObject req, Callback<ListLiveViewersRspObject> callback)
  {
    LiveApi.getInstance().listViewers(req, callback);
  }
  
  @Override
  public final void openLiveSessions(Context context, IntentRewriter intentRewriter)
  {
    // Navigation goes through a CallbackProxyFactory bound to the context, with a page address and
    // a LiveRouter callback, instead of starting an Activity directly; startLive,
    // openGroupAnchorList, startPushStream and openVideoPlayer use the same pattern.
    CallbackProxyFactory.forContext(context).to("https://live.app.example/live_session.html", new LiveRouter.LiveSessionCallback(context, intentRewriter));
  }
  
  @Override
  public final void openLiveData(Context context, String cid, String liveUuid, long anchorId, IntentRewriter intentRewriter)
  {
    LiveRouter.openData(context, cid, liveUuid, anchorId, intentRewriter);
  }
  
  @Override
  public final void startLive(Context context, String cid, IntentRewriter intentRewriter)
  {
    CallbackProxyFactory.forContext(context).to("https://live.app.example/start.html", new LiveRouter.LiveStartCallback(cid, context, intentRewriter));
  }
  
  @Override
  public final void openVideo(Context context, String playUrl, String key, String uuid, String cid, String title, IntentRewriter intentRewriter)
  {
    LiveRouter.openVideo(context, playUrl, key, uuid, cid, title, intentRewriter);
  }
  
  @Override
  public final void getLiveStatistics(String cid, String liveUuid, Callback<LiveStatisticsObject> callback)
  {
    LiveApi.getInstance().getStatistics(cid, liveUuid, callback);
  }
  
  @Override
  public final boolean isPlaying()
  {
    return LivePlayerManager.getInstance().isPlaying();
  }
  
  @Override
  public final void startPlay()
  {
    // Passes true to getLiveRoom, as getPlayerView does; bindLivePlay passes false and checks the
    // result for null.
    LivePlayerManager.getInstance().getLiveRoom(true).onPlayClicked();
  }
  
  @Override
  public final void pausePlay()
  {
    LivePlayerManager.getInstance().pause();
  }
  
  @Override
  public final void setLiveStateListener(LiveStateListener listener)
  {
    // The listener is stored in the current room's loadingIndicator field. When no room exists yet
    // it is dropped and not kept for a room created later.
    LivePlayerManager playerManager = LivePlayerManager.getInstance();
    if (playerManager.liveRoom != null) {
      playerManager.liveRoom.loadingIndicator = listener;
    }
  }
  
  @Override
  public final void removeLiveStateListener()
  {
    // Clears the same field and does nothing when there is no room.
    LivePlayerManager playerManager = LivePlayerManager.getInstance();
    if (playerManager.liveRoom != null) {
      playerManager.liveRoom.loadingIndicator = null;
    }
  }
  
  @Override
  public final void bindLivePlay(LivePlayObject object, String cid)
  {
    // With false, getLiveRoom may return null; in that case the whole bind is skipped.
    LiveViewController livePlayer = LivePlayerManager.getInstance().getLiveRoom(false);
    // Binding needs a room, a non-empty cid and a non-null object, and something must differ from
    // what is bound already: a new cid, no bound object, or a different uuid or key. Rebinding the
    // same cid, uuid and key does nothing, so repeated calls do not restart playback or touch the
    // views.
    if ((livePlayer != null) && (!TextUtils.isEmpty(cid)) && (object != null) && ((!TextUtils.equals(livePlayer.conversationId, cid))
        || (livePlayer.liveObject == null) || (!TextUtils.equals(livePlayer.liveObject.uuid, object.uuid))
        || (!TextUtils.equals(livePlayer.liveObject.key, object.key))))
    {
      livePlayer.conversationId = cid;
      livePlayer.liveObject = object;
      livePlayer.setLiveState(1);
      // The activity and every view used below (cover, control bar, view holder, status text) are
      // set by getPlayerView; they are null if it has not run for this room.
      Context context = livePlayer.activity;
      LivePlayObject playObject = livePlayer.liveObject;
      // The three arrays run in parallel by quality level. Index 0 pairs the high url with its
      // ARTP url and the bit_rate_5 label, and index 4 pairs the ultra-low urls with bit_rate_1.
      String[] urls = { playObject.liveUrlHigh, playObject.liveUrlNormal, playObject.liveUrlLow, playObject.liveUrlVeryLow, playObject.liveUrlUltraLow };
      String[] artpUrls = { playObject.liveUrlArtpHigh, playObject.liveUrlArtpNormal, playObject.liveUrlArtpLow, playObject.liveUrlArtpVeryLow,
          playObject.liveUrlArtpUltraLow };
      String[] clarities = { context.getResources().getString(R.string.dt_lv_live_bit_rate_5),
          context.getResources().getString(R.string.dt_lv_live_bit_rate_4),
          context.getResources().getString(R.string.dt_lv_live_bit_rate_3),
          context.getResources().getString(R.string.dt_lv_live_bit_rate_2),
          context.getResources().getString(R.string.dt_lv_live_bit_rate_1) };
      // One UrlInfo per quality level that has a plain or ARTP url
      ArrayList<UrlInfo> urlInfos = new ArrayList<>();
      // level keeps the array index even when earlier levels are skipped. For example, if only the
      // normal and low urls are set, the list holds two entries with levels 1 and 2, not 0 and 1.
      // If all ten urls are empty, the list is empty.
      for (int i = 0; i < 5; i++) {
        if ((!TextUtils.isEmpty(urls[i])) || (!TextUtils.isEmpty(artpUrls[i])))
        {
          UrlInfo info = new UrlInfo();
          info.url = urls[i];
          info.artpUrl = artpUrls[i];
          info.clarity = clarities[i];
          info.level = i;
          urlInfos.add(info);
        }
      }
      livePlayer.urlInfos = urlInfos;
      // The choice turns on whether the bound uuid equals the uuid LiveSessionInfo already holds.
      // If it does, playback starts at once. Otherwise the cover is shown (0 is View.VISIBLE) and
      // the session url is set to the entry that UrlInfoSelector picks from urlInfos.
      if ((TextUtils.equals(livePlayer.conversationId, cid)) && (TextUtils.equals(livePlayer.liveObject.uuid, LiveSessionInfo.getInstance().getUuid())))
      {
        livePlayer.startPlayback();
      }
      else
      {
        livePlayer.coverView.setVisibility(0);
        LiveSessionInfo.getInstance().urlInfo = UrlInfoSelector.selectLowestLevel(livePlayer.urlInfos);
      }
      // LiveSessionInfo is shared state, so the cid and object are copied there after every bind
      // that passes the check; the host lookup further down reads playObject back from it.
      LiveSessionInfo.getInstance().conversationId = livePlayer.conversationId;
      LiveSessionInfo.getInstance().playObject = livePlayer.liveObject;
      // The barrage control bar and the play control view both show the title and the anchor's
      // nick. The type tag appears only for type 1 and is hidden otherwise (8 is View.GONE), and
      // LiveWheatHelper then adjusts the same view.
      BarrageController controlBar = livePlayer.controlBar;
      LivePlayObject barragePlayObject = livePlayer.liveObject;
      if (barragePlayObject != null)
      {
        controlBar.titleView.setText(barragePlayObject.title);
        // The nick is set only if a contact profile is found; otherwise the text left from an
        // earlier bind stays.
        UserProfileObject anchorProfile = ContactInterface.getInstance().getUserProfile(barragePlayObject.anchor);
        if (anchorProfile != null) {
          controlBar.anchorNameView.setText(anchorProfile.nick);
        }
        boolean showTypeTag = barragePlayObject.type == 1;
        controlBar.liveTypeView.setVisibility(showTypeTag ? 0 : 8);
        LiveWheatHelper.updateLiveButton(controlBar.liveTypeView);
      }
      LivePlayControlView viewHolder = livePlayer.viewHolder;
      LivePlayObject controlPlayObject = livePlayer.liveObject;
      if (controlPlayObject != null)
      {
        // Same fill as the control bar, plus the avatar, which is bound from the profile's nick
        // and avatar media id only when the profile exists.
        viewHolder.titleView.setText(controlPlayObject.title);
        boolean showTypeTag = controlPlayObject.type == 1;
        viewHolder.linkIconView.setVisibility(showTypeTag ? 0 : 8);
        LiveWheatHelper.updateLiveButton(viewHolder.linkIconView);
        UserProfileObject anchorProfile = ContactInterface.getInstance().getUserProfile(controlPlayObject.anchor);
        if (anchorProfile != null)
        {
          viewHolder.nickView.setText(anchorProfile.nick);
          viewHolder.avatarView.bindAvatar(anchorProfile.nick, anchorProfile.avatarMediaId, null);
        }
        // clarityView can be null, so the clarity text is set only when that view exists; the text
        // comes from LiveSessionInfo's current urlInfo.
        if (viewHolder.clarityView != null) {
          viewHolder.setClarityText(LiveSessionInfo.getInstance().urlInfo);
        }
        viewHolder.showOperateLayout();
      }
      // Each of the three listeners is created and registered only while its field is null.
      // Binding the same room to another live therefore keeps the existing listeners instead of
      // adding duplicates, and the watcher's two start calls also run only when it is first
      // created.
      if (livePlayer.messageListener == null)
      {
        livePlayer.messageListener = new LiveMessageListener(livePlayer);
        CallbackRegistry.getInstance().register(livePlayer.messageListener);
      }
      if (livePlayer.conversationListener == null)
      {
        livePlayer.conversationListener = new LiveEndWatcher(livePlayer);
        livePlayer.conversationListener.start();
        livePlayer.conversationListener.start(livePlayer.conversationId);
      }
      if (livePlayer.lifecycleCallback == null)
      {
        livePlayer.lifecycleCallback = new ActivityLifecycleListener(livePlayer);
        ((LifecycleMonitor)Doraemon.getArtifact("LIFECYCLE")).registerActivityLifecycleCallbacks(livePlayer.lifecycleCallback);
      }
      // When the manager reports playback already running, the controls are reset, the status text
      // and cover are hidden, and the play handler runs again for the new binding.
      if (LivePlayerManager.getInstance().isPlaying())
      {
        livePlayer.resetControls();
        livePlayer.statusText.setVisibility(8);
        livePlayer.coverView.setVisibility(8);
        livePlayer.onPlayClicked();
      }
      // The CDN ip list and index are cleared before a new host lookup starts.
      LivePlayerManager playerManager = LivePlayerManager.getInstance();
      playerManager.cdnIps = null;
      playerManager.cdnIndex = 0;
      LivePlayObject sessionPlayObject = LiveSessionInfo.getInstance().playObject;
      if (sessionPlayObject != null)
      {
        // Only the host of the normal-quality url is resolved. If that url is empty or has no
        // host, no lookup starts and cdnIps stays null.
        String liveUrlNormal = sessionPlayObject.liveUrlNormal;
        if (!TextUtils.isEmpty(liveUrlNormal))
        {
          Uri uri = Uri.parse(liveUrlNormal);
          if (uri != null)
          {
            String host = uri.getHost();
            if (host != null)
            {
              // Resolve the stream host in the background
              playerManager.refreshThread = (com.alibaba.doraemon.threadpool.Thread)Doraemon.getArtifact("THREAD");
              playerManager.refreshThread.start(new ResolveHostTask(playerManager, host));
            }
          }
        }
      }
      // shouldResume is a one-shot flag that getPlayerView sets from the intent's auto-play check;
      // it is cleared before the play click so that later binds do not start playback again.
      if (livePlayer.shouldResume)
      {
        livePlayer.shouldResume = false;
        livePlayer.onPlayClicked();
      }
    }
  }
  
  @Override
  public final boolean isFloatWindowShowing()
  {
    // Reports the shared floating-window state from FloatWindowUtil, which is not limited to the
    // live player.
    return FloatWindowUtil.isShowing();
  }
  
  @Override
  public final void destroyFloatWindow()
  {
    LivePlayerManager.getInstance().destroyFloatingWindow();
  }
  
  @Override
  public final void startLargeLive()
  {
    // Every large-live control below does nothing when LargeLiveManager has no liveActivity; no
    // error is reported to the caller.
    LargeLiveManager largeLiveManager = LargeLiveManager.getInstance();
    if (largeLiveManager.liveActivity != null) {
      largeLiveManager.liveActivity.start();
    }
  }
  
  @Override
  public final void stopLargeLive()
  {
    LargeLiveManager largeLiveManager = LargeLiveManager.getInstance();
    if (largeLiveManager.liveActivity != null) {
      largeLiveManager.liveActivity.stop();
    }
  }
  
  @Override
  public final void seekLargeLive(int position)
  {
    LargeLiveManager largeLiveManager = LargeLiveManager.getInstance();
    if (largeLiveManager.liveActivity != null) {
      largeLiveManager.liveActivity.seekTo(position);
    }
  }
  
  @Override
  public final int getLargeLivePosition()
  {
    LargeLiveManager largeLiveManager = LargeLiveManager.getInstance();
    // Without a large-live activity the position is reported as 0.
    if (largeLiveManager.liveActivity == null) {
      return 0;
    }
    return largeLiveManager.liveActivity.getPosition();
  }
  
  @Override
  public final void pauseLargeLive()
  {
    LargeLiveManager largeLiveManager = LargeLiveManager.getInstance();
    if (largeLiveManager.liveActivity != null) {
      largeLiveManager.liveActivity.pause();
    }
  }
  
  @Override
  public final void resumeLargeLive()
  {
    LargeLiveManager largeLiveManager = LargeLiveManager.getInstance();
    if (largeLiveManager.liveActivity != null) {
      largeLiveManager.liveActivity.resume();
    }
  }
  
  @Override
  public final void resetLargeLive()
  {
    LargeLiveManager largeLiveManager = LargeLiveManager.getInstance();
    if (largeLiveManager.liveActivity != null) {
      largeLiveManager.liveActivity.reset();
    }
  }
  
  @Override
  public final void releaseLargeLive()
  {
    LargeLiveManager largeLiveManager = LargeLiveManager.getInstance();
    if (largeLiveManager.liveActivity != null) {
      largeLiveManager.liveActivity.release();
    }
  }
  
  @Override
  public final boolean isLiveActive()
  {
    // Reads only liveActive; isLiving reads liveRunning, and isAudioFocused combines both.
    return LiveSession.getInstance().liveActive;
  }
  
  @Override
  public final View getPlayerView(Activity activity, ViewGroup parent, ToggleState extra)
  {
    // The room is reused across calls. parentView is replaced only when parent is non-null, while
    // sessionState is always overwritten, even with null.
    LiveViewController livePlayer = LivePlayerManager.getInstance().getLiveRoom(true);
    if (parent != null) {
      livePlayer.parentView = parent;
    }
    livePlayer.sessionState = extra;
    View playerView;
    // If the same activity already has inflated views, the existing root view is returned. When
    // the room reports the view as not ready and it sits under a different ViewGroup, it is moved
    // to the stored parent. Any other activity causes a fresh inflate.
    if ((livePlayer.activity == activity) && (livePlayer.rootView != null))
    {
      if ((!livePlayer.isViewReady()) && (livePlayer.parentView != null))
      {
        ViewParent currentParent = livePlayer.rootView.getParent();
        // The view is removed from its current parent before it is added elsewhere, because
        // Android throws when a view that still has a parent is added to another group.
        if ((currentParent instanceof ViewGroup) && (currentParent != livePlayer.parentView))
        {
          ((ViewGroup)currentParent).removeView(livePlayer.rootView);
          ((ViewGroup)livePlayer.parentView).addView(livePlayer.rootView);
        }
      }
      playerView = livePlayer.rootView;
    }
    else
    {
      livePlayer.activity = activity;
      // Inflated with attachToRoot false, so the caller must add the returned view to parent
      // itself; the controllers and view lookups below all use this new root.
      livePlayer.rootView = livePlayer.activity.getLayoutInflater().inflate(R.layout.layout_live_player, parent, false);
      livePlayer.controlBar = new BarrageController(livePlayer.activity, livePlayer, livePlayer.rootView);
      livePlayer.viewHolder = new LivePlayControlView(livePlayer.activity, livePlayer, livePlayer.rootView);
      livePlayer.loadingView = livePlayer.rootView.findViewById(R.id.loading);
      livePlayer.coverView = livePlayer.rootView.findViewById(R.id.tv_tips_traffic);
      livePlayer.statusText = ((TextView)livePlayer.rootView.findViewById(R.id.tv_play));
      livePlayer.statusText.setOnClickListener(livePlayer);
      // The window callback is wrapped only once per room. KeyInterceptCallback receives the
      // activity's previous callback, and the null check on windowCallback keeps it from being
      // wrapped a second time.
      if ((livePlayer.windowCallback == null) && (livePlayer.activity != null) && (livePlayer.activity.getWindow() != null))
      {
        livePlayer.windowCallback = new KeyInterceptCallback(livePlayer, livePlayer.activity.getWindow().getCallback());
        livePlayer.activity.getWindow().setCallback(livePlayer.windowCallback);
      }
      // Any floating window is destroyed whenever the embedded player views are rebuilt.
      LivePlayerManager.getInstance().destroyFloatingWindow();
      if (livePlayer.activity != null)
      {
        // The intent's auto-play result sets shouldResume, which bindLivePlay later consumes; the
        // auto-full-player extra (default false) sets pendingStatusRefresh.
        Intent intent = livePlayer.activity.getIntent();
        livePlayer.shouldResume = DingTalkUtils.isAutoPlay(intent);
        livePlayer.pendingStatusRefresh = IntentUtils.getBoolean(intent, "intent_key_live_auto_full_player", false);
      }
      playerView = livePlayer.rootView;
    }
    return playerView;
  }
  
  @Override
  public final void startConversationLive(Activity activity, String cid, List<String> list)
  {
    // A null or empty list becomes an empty list, so this overload always passes a non-null copy
    // to LiveStartHelper; the two-argument overload passes null instead.
    ArrayList<String> cidsArrayList = new ArrayList<>();
    if (!ListUtils.isEmpty(list)) {
      cidsArrayList = new ArrayList<>(list);
    }
    LiveStartHelper.startLive(activity, cid, cidsArrayList, null);
  }
  
  @Override
  public final void joinLiveGroup(String cid, String uuid, boolean isJoinedGroup)
  {
    // An empty cid or uuid returns without any call or log.
    if ((TextUtils.isEmpty(cid)) || (TextUtils.isEmpty(uuid))) {
      return;
    }
    // If the user is already in the group, the call is logged and LiveGroupJoiner.joinGroup runs
    // directly. Otherwise a session identity is first requested from the server, and
    // LiveJoinCallback continues with the same cid and uuid.
    if (isJoinedGroup)
    {
      LiveLogger.log("[joinGroup] already in group");
      LiveGroupJoiner.joinGroup(LiveGroupJoiner.getInstance(), cid, uuid);
      return;
    }
    LiveApi.getInstance().requestSession(new SessionIdentityRequest(cid, uuid), new LiveGroupJoiner.LiveJoinCallback(cid, uuid));
  }
  
  @Override
  public final void playLargeLive(String liveUrl, int playerType, int width, int height, int isLandscape, int supportRate, int visitAuth, String poster, int playerContentMode, Callback<Void> callback)
  {
    // Without a large-live activity, the callback receives code 404 with a failure message instead
    // of a play call; a null callback makes that failure silent.
    LargeLiveManager largeLiveManager = LargeLiveManager.getInstance();
    if (largeLiveManager.liveActivity != null)
    {
      largeLiveManager.liveActivity.play(liveUrl, playerType, width, height, isLandscape, supportRate, visitAuth, poster, playerContentMode, callback);
      return;
    }
    if (callback != null) {
      callback.onException("404", "Failed init LargeLiveActivity");
    }
  }
  
  @Override
  public final boolean isLiveEnabled(Conversation conversation)
  {
    // The global switch defaults to true, and when it is off the entry is hidden for every
    // conversation. Otherwise LiveFeatureSwitch decides with false as its second argument;
    // isLiveRecordEnabled makes the same call with true.
    if (FeatureSwitch.isEnabled(R.string.is_live_enabled, true)) {
      return LiveFeatureSwitch.isLiveEntryVisible(conversation, false);
    }
    return false;
  }
  
  @Override
  public final boolean hasRedDot(String cid)
  {
    // The red dot status is looked up under a key derived from the cid by RedDotHelper, the same
    // helper that setRedDot writes through.
    return LiveStatusChecker.checkStatus(RedDotHelper.redDotKey(cid));
  }
  
  @Override
  public final LivePlayerBase createLiveOverlay(Activity activity, ViewGroup rootView)
  {
    return new LiveOverlayView(activity, rootView);
  }
  
  @Override
  public final boolean canToSmall(Activity activity)
  {
    return LivePlayerManager.getInstance().canToSmall(activity, false);
  }
  
  @Override
  public final boolean isGroupLiveAllowed(Conversation conversation)
  {
    return LiveFeatureSwitch.isGroupLiveAllowed(conversation);
  }
  
  @Override
  public final void startConversationLive(Activity activity, String cid)
  {
    LiveStartHelper.startLive(activity, cid, null, null);
  }
  
  @Override
  public final void enterConversationLive(Activity activity, String cid)
  {
    // Entry needs a live activity, a non-empty cid and no live already active in LiveSession;
    // otherwise the call is ignored with no feedback. The conversation is then loaded
    // asynchronously, and the callback is wrapped by CallbackProxyFactory together with the
    // activity.
    if ((AppUtils.isActivityAlive(activity)) && (!TextUtils.isEmpty(cid)) && (!LiveSession.getInstance().liveActive))
    {
      LiveStartHelper.EnterLiveCallback enterLiveCallback = new LiveStartHelper.EnterLiveCallback(activity, cid);
      Callback callback = CallbackProxyFactory.getInstance().newCallback(enterLiveCallback, Callback.class, activity);
      IMEngine.getIMService(ConversationService.class).getConversation(callback, cid);
    }
  }
  
  @Override
  public final void openGroupAnchorList(Context context, String cid, IntentRewriter intentRewriter)
  {
    CallbackProxyFactory.forContext(context).to("https://live.app.example/group_anchor_list.html", new LiveRouter.GroupAnchorCallback(cid, context, intentRewriter));
  }
  
  @Override
  public final boolean isLiveRecordEnabled(Conversation conversation)
  {
    if (FeatureSwitch.isEnabled(R.string.is_live_record_enabled, true)) {
      // The record entry shows either through LiveFeatureSwitch or when the conversation's
      // liveRecordSwitcher extension equals the string "1"; a null conversation gets only the
      // first check.
      return (LiveFeatureSwitch.isLiveEntryVisible(conversation, true)) || ((conversation != null) && (TextUtils.equals(conversation.extension("liveRecordSwitcher"), "1")));
    }
    return false;
  }
  
  @Override
  public final void startPushStream(Context context, String cid, IntentRewriter intentRewriter)
  {
    CallbackProxyFactory.forContext(context).to("https://live.app.example/pushstream.html", new LiveRouter.PushStreamCallback(cid, context, intentRewriter));
  }
  
  @Override
  public final void setLiveEnabled(Conversation conversation, boolean enabled)
  {
    if (conversation != null)
    {
      String switchValue = enabled ? "0" : "1";
      // No result callback is passed, so the caller does not learn whether the update succeeded.
      LiveApi.getInstance().updateLiveSwitch(conversation.conversationId(), switchValue, null);
    }
  }
  
  @Override
  public final boolean isLiveViewerEnabled()
  {
    return SwitchConfigManager.getInstance().getBoolean("f_live_viewer_enabled", true);
  }
  
  @Override
  public final void setRedDot(String cid, boolean isRedDot)
  {
    RedDotHelper.setRedDot(cid, isRedDot);
  }
  
  @Override
  public final boolean isShowLivingFlag()
  {
    return ContactInterface.getInstance().getConfigBoolean("im_show_living_flag", false);
  }
  
  @Override
  public final void detachVideoFromParent()
  {
    // Nothing is detached while the manager is in small-window mode.
    if (LivePlayerManager.getInstance().inSmallWindow) {
      return;
    }
    // Any Throwable raised while finding or removing the video view is caught and only logged with
    // its message.
    try
    {
      TaoLiveVideoView videoView = LivePlayerManager.getInstance().getVideoView();
      if (videoView != null)
      {
        ViewParent parent = videoView.getParent();
        if ((parent instanceof ViewGroup)) {
          ((ViewGroup)parent).removeView(videoView);
        }
      }
    }
    catch (Throwable e)
    {
      LiveLogger.log("detachedFromVideoParent error=", e.getMessage());
    }
  }
  
  @Override
  public final BaseDingTalkVideoView createVideoView(Context context)
  {
    return new DingTalkVideoView(context);
  }
  
  @Override
  public final void openVideoPlayer(Context context, Bundle bundle)
  {
    CallbackProxyFactory.forContext(context).to("https://live.app.example/video_player.html", new LiveRouter.VideoPlayerCallback(bundle));
  }
  
  @Override
  public final void listLiveFuncMessages(long cursor, int count, boolean isForward, Callback<List<LiveFuncMsgObject>> callback)
  {
    // A null callback means nothing runs at all. A count of zero or less is rejected with code 400
    // before any IM call.
    if (callback != null)
    {
      if (count <= 0)
      {
        callback.onException("400", "count is less than 0");
        return;
      }
      long currentUid = UserAccountManager.getInstance().getUid();
      // Single chat between the fixed account 527778660 and the current user
      String cid = IMInterface.getInstance().getSingleConversationId(527778660L, currentUid, false);
      // MessageFetchCallback carries cursor, count and direction through the asynchronous
      // conversation lookup, then issues the message query on the conversation it receives.
      MessageFetchCallback messageFetchCallback = new MessageFetchCallback(callback, cursor, count, isForward);
      IMEngine.getIMService(ConversationService.class).getConversation(messageFetchCallback, cid);
    }
  }
  
  @Override
  public final void listLiveConversations(final Callback<List<LiveConversationObject>> callback)
  {
    if (callback != null)
    {
      // Converts LiveSessionItem results into LiveConversationObject values; errors are passed
      // through and progress is ignored.
      Callback<List<LiveSessionItem>> sessionCallback = new Callback<List<LiveSessionItem>>()
      {
        @Override
        public final void onException(String code, String reason)
        {
          callback.onException(code, reason);
        }
        
        @Override
        public final void onProgress(List<LiveSessionItem> sessionItems, int progress) {}
        
        @Override
        public final void onSuccess(List<LiveSessionItem> sessionItems)
        {
          ArrayList<LiveConversationObject> conversationObjects;
          // A null list is passed on as null. Otherwise, items that are null or have no playObject
          // are skipped, so the result can be shorter than the input; for example, three items
          // with one missing playObject yield two objects.
          if (sessionItems == null)
          {
            conversationObjects = null;
          }
          else
          {
            conversationObjects = new ArrayList<>(sessionItems.size());
            for (LiveSessionItem sessionItem : sessionItems) {
              if ((sessionItem != null) && (sessionItem.playObject != null))
              {
                LiveConversationObject conversationObject = new LiveConversationObject();
                conversationObject.cid = sessionItem.conversationId;
                conversationObject.cidName = sessionItem.conversationName;
                conversationObject.liveUuid = sessionItem.playObject.uuid;
                conversationObject.title = sessionItem.playObject.title;
                conversationObject.coverUrl = sessionItem.playObject.coverUrl;
                conversationObject.anchorId = sessionItem.playObject.anchor;
                // anchorNickname stays unset when the profile lookup returns null.
                UserProfileObject anchorProfile = ContactInterface.getInstance().getUserProfile(conversationObject.anchorId);
                if (anchorProfile != null) {
                  conversationObject.anchorNickname = anchorProfile.nick;
                }
                conversationObjects.add(conversationObject);
              }
            }
          }
          callback.onSuccess(conversationObjects);
        }
      };
      // null is passed as loadSessions' first argument; the adapter above is the only consumer of
      // the result.
      LiveSessionLoader.loadSessions(null, sessionCallback);
    }
  }
  
  @Override
  public final void listLiveRecords(final int pageNum, final int pageSize, final int searchType, final Callback<ListLiveRecordsRspObject> callback)
  {
    if (callback != null)
    {
      // The cache is keyed by searchType and pageNum only. pageSize is not part of the key, so a
      // cached page is returned whatever pageSize is requested.
      ListLiveRecordsRspObject cachedRecords = LiveRecordCache.getInstance().getRecords(searchType, pageNum);
      if (cachedRecords != null)
      {
        callback.onSuccess(cachedRecords);
        return;
      }
      Callback<ListLiveRecordsRspObject> adapterCallback = new Callback<ListLiveRecordsRspObject>()
      {
        @Override
        public final void onException(String code, String reason)
        {
          callback.onException(code, reason);
        }
        
        @Override
        public final void onProgress(ListLiveRecordsRspObject records, int progress)
        {
          callback.onProgress(records, progress);
        }
        
        @Override
        public final void onSuccess(ListLiveRecordsRspObject records)
        {
          // Only successful results are cached, and they are stored before the caller is notified;
          // errors and progress pass straight through.
          LiveRecordCache.getInstance().putRecords(searchType, pageNum, records);
          callback.onSuccess(records);
        }
      };
      // searchType 3 lists records by page without a type; any other value is sent to the server
      // as the type itself.
      switch (searchType)
      {
      case 3: 
        LiveApi.getInstance().listRecordsByPage(pageNum, pageSize, adapterCallback);
        return;
      default: 
        LiveApi.getInstance().listRecordsByType(searchType, pageNum, pageSize, adapterCallback);
        return;
      }
    }
  }
  
  @Override
  public final boolean isAutoPlay(Intent intent)
  {
    return DingTalkUtils.isAutoPlay(intent);
  }
  
  @Override
  public final boolean isLiveEntranceUrl(String url)
  {
    // This is an exact string comparison, so a query string, a fragment or a trailing slash makes
    // it false.
    return TextUtils.equals("https://qr.app.example/page/liveentrance", url);
  }
  
  @Override
  public final boolean openMiniAppEntrance(Context context, Bundle bundle)
  {
    // Needs the mini-app switch and an Activity context; otherwise it returns false and opens
    // nothing. The address comes from the live config with an empty default and falls back to a
    // built-in app address when empty.
    if ((LiveFeatureSwitch.isConversationMiniAppEnabled()) && ((context instanceof Activity)))
    {
      String miniAppUrl = MainModuleInterface.getInstance().getConfigString("live", "conversation_entrance_miniapp_url", "");
      if (TextUtils.isEmpty(miniAppUrl)) {
        miniAppUrl = "app://client.example/action/open_mini_app?miniAppId=MINI_APP_ID&page=pages%2Fentry%2Fentry%3Fbizcode%3DliveEntry";
      }
      MainModuleInterface.getInstance().openUri((Activity)context, Uri.parse(miniAppUrl), bundle);
      return true;
    }
    return false;
  }
  
  @Override
  public final void getLiveDynamicMsg(Callback<LiveDynamicMsgObject> callback)
  {
    LiveApi.getInstance().fetchDynamicMsg(callback);
  }
  
  @Override
  public final boolean isUpgradeStudyEntryEnabled()
  {
    return MainModuleInterface.getInstance().getConfigBoolean("live", "upgrade_study_entry", false);
  }
  
  @Override
  public final boolean isMineEntryEnabled()
  {
    // Both the mini-app switch and the config flag (default false) must be on.
    return (LiveFeatureSwitch.isConversationMiniAppEnabled()) && (MainModuleInterface.getInstance().getConfigBoolean("live", "mine_entry_enabled", false));
  }
  
  /**
   * Second step of listLiveFuncMessages. Once the conversation lookup succeeds, it asks that
   * conversation's message service for count messages from cursor in the given direction, converts
   * each message to a LiveFuncMsgObject and keeps only the conversions that are not null. Every
   * report to the caller is guarded against a null callback.
   */
  final class MessageFetchCallback
    implements Callback<Conversation>
  {
    private long cursor;
    private int count;
    private boolean isForward;
    private Callback<List<LiveFuncMsgObject>> callback;
    
    public MessageFetchCallback(Callback<List<LiveFuncMsgObject>> callback, long cursor, int count, boolean isForward)
    {
      this.callback = callback;
      this.cursor = cursor;
      this.count = count;
      this.isForward = isForward;
    }
    
    @Override
    public final void onException(String code, String reason)
    {
      if (this.callback != null) {
        this.callback.onException(code, reason);
      }
    }
    
    @Override
    public final void onProgress(Conversation conversation, int progress) {}
    
    @Override
    public final void onSuccess(Conversation conversation)
    {
      // A missing conversation is reported as success with null, not as an error.
      if (conversation == null)
      {
        if (this.callback != null) {
          this.callback.onSuccess(null);
        }
        return;
      }
      conversation.messageService().getMessages(new Callback<Message[]>()
      {
        @Override
        public final void onException(String code, String reason)
        {
          if (callback != null) {
            callback.onException(code, reason);
          }
        }
        
        @Override
        public final void onProgress(Message[] messages, int progress) {}
        
        @Override
        public final void onSuccess(Message[] messages)
        {
          if (messages != null)
          {
            // An empty array is reported as null rather than an empty list. A non-empty array in
            // which every message converts to null is reported as an empty list.
            if (messages.length <= 0)
            {
              if (callback != null) {
                callback.onSuccess(null);
              }
              return;
            }
            ArrayList<LiveFuncMsgObject> funcMessages = new ArrayList<>();
            for (Message message : messages)
            {
              LiveFuncMsgObject funcMessage = LiveMessageHelper.buildFuncMessageObject(message);
              if (funcMessage != null) {
                funcMessages.add(funcMessage);
              }
            }
            if (callback != null) {
              callback.onSuccess(funcMessages);
            }
          }
        }
      }, this.cursor, this.count, this.isForward);
    }
  }

  /** This device streams a live as its anchor (the camera and microphone are the live's). */
  @Override
  public final boolean isLiving()
  {
    // Reads only liveRunning, unlike isLiveActive, which reads liveActive.
    return LiveSession.getInstance().liveRunning;
  }

  /** A live plays here or is streamed from here: its audio holds the focus. */
  @Override
  public final boolean isAudioFocused()
  {
    LiveSession session = LiveSession.getInstance();
    // True when either session flag is set.
    return session.liveActive || session.liveRunning;
  }

  @Override
  public final boolean isAudioInFocus()
  {
    // Returns exactly what isAudioFocused returns.
    return isAudioFocused();
  }

  /** Before this device starts a live of its own, the live watched here closes. */
  @Override
  public final void prepareLive()
  {
    // closeLive posts its work, so the watched live has not yet ended when this method returns.
    closeLive();
  }
}
