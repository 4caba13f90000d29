/*
 * Shows one conference screen at a time by placing a fragment in a single container. The choice
 * comes from the engine's current session, or from the intent's action when no live session
 * exists. Both onCreate and onNewIntent route through dispatchState, which picks the incoming,
 * calling or running view for a live session. Otherwise it shows a create or pre-join view, starts
 * a conference directly, or finishes. Most of these views then go through
 * ensurePermissionsThenShow, which hands control to the presenter once microphone and camera
 * access are held. Lifecycle callbacks toggle background notification and projection status
 * registration, and picture-in-picture swaps a float fragment in and out.
 */
package com.alibaba.android.teleconf.mozi.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.DingtalkBaseFragment;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.ConfType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.mozisdk.request.JoinConfRequest;
import com.alibaba.android.teleconf.mozi.fragment.TeleProjectionConfIncomingFragment;
import com.alibaba.android.teleconf.mozi.fragment.TeleProjectionConfRunningFragment;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfCreateFragment;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfIncomingFragment;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfPreJoinFragment;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfRunningFragmentV1;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfRunningV2Fragment;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoFloatFragment;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoTalkCallingFragment;
import com.alibaba.android.teleconf.mozi.service.TeleConfBackgroundService;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import java.util.LinkedList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.VideoConfCreateCallback;
import unnamed.ConfEngine;
import unnamed.ConfInviteSender;
import unnamed.ConfNotifier;
import unnamed.DdErrorHandler;
import unnamed.InviteCallback;
import unnamed.Logger4;
import unnamed.NumberUtils;
import unnamed.PermissionChecker;
import unnamed.PermissionCheckUtils;
import unnamed.ProjectionStatusCenter;
import unnamed.Predicate;
import unnamed.R;
import unnamed.ConfResultCallback;
import unnamed.ResultCode;
import unnamed.CollectionUtils3;
import unnamed.TeleVideoConfPresenter;

public class TeleVideoConfActivity extends DingtalkBaseActivity implements TeleVideoConfCreateFragment.Listener, TeleVideoConfIncomingFragment.Listener, TeleVideoConfPreJoinFragment.Listener, TeleVideoTalkCallingFragment.Listener {
    /**
     * Re-read from the current intent on every dispatchState, so after onNewIntent it reflects the
     * newest launch; it is null when the intent carries no "conf-action" extra.
     */
    private TeleConfIntentAction intentAction;
    /**
     * Replaced with a new instance each time picture-in-picture is entered; on leaving, its
     * controller is refreshed before the running fragment returns.
     */
    private TeleVideoFloatFragment floatFragment;
    /**
     * Created lazily in the first dispatchState and kept across later intents; several methods
     * reach the screen through presenter.activity rather than this.
     */
    private TeleVideoConfPresenter presenter;
    /**
     * Cached so repeated showRunning calls and returns from picture-in-picture reuse one instance
     * instead of building a new one.
     */
    private DingtalkBaseFragment runningFragment;
    private FrameLayout statusBarView;
    /**
     * Overwritten in onCreate from the "conf" switch; it picks between the V2 and V1 running
     * fragments for non-projection sessions.
     */
    private boolean useRunningV2 = true;
    /**
     * When true, onStop posts the background notification unless the activity is finishing;
     * onCallCanceled clears it for exactly one stop, and onStop sets it back to true.
     */
    private boolean stopSuppressed = true;

    public static void start(Context ctx, TeleConfIntentAction action) {
        Intent i = new Intent(ctx, TeleVideoConfActivity.class);
        i.putExtra("conf-action", action);
        // Starting an activity from a non-activity context needs a new task, so the flag is added
        // only in that case.
        if (!(ctx instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Clears any activities stacked above an existing instance of this activity in its task.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ctx.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger4.log("mozi_conf", "TeleVideoConfActivity", "TeleVideoConfActivity onCreate");
        // Lets the screen wake and show over the lock screen, for example for an incoming call,
        // and keeps it on for the whole conference.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_tele_video_conf_mozi);
        // Read before dispatchState because showRunning, which dispatchState can reach, uses this
        // flag to choose the running fragment.
        useRunningV2 = MainModuleInterface.getInstance().getBoolean("conf", SwitchKeys.RUNNING_FRAGMENT_V2, true);
        dispatchState();
    }

    @Override
    public boolean isFixedOrientation() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Needed because dispatchState reads getIntent(); without it the previous launch's action
        // would be routed again.
        setIntent(intent);
        dispatchState();
    }

    /**
     * Example: an Incoming session gets the incoming view (the projection variant for projection
     * sessions), a VideoTalk session in any other non-Running state gets the calling view, and any
     * other live state gets the running view. A null or Ended session falls through to the
     * intent-based path.
     */
    private void dispatchState() {
        intentAction = getIntent().getParcelableExtra("conf-action");
        if (presenter == null) presenter = new TeleVideoConfPresenter(this);
        boolean handled = false;
        // An existing, not yet ended session takes precedence over the intent
        IConfSession session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
        if (session != null && session.getState() != IConfSession.ConfState.Ended) {
            if (session.getState() == IConfSession.ConfState.Incoming) {
                TeleVideoConfActivity activity = presenter.activity;
                Logger4.log("mozi_conf", "TeleVideoConfActivity", "TeleVideoConfActivity showIncoming");
                // The projection check queries the engine's current session again rather than the
                // local reference.
                if (DdErrorHandler.isProjectionSession(ConfEngine.EngineHolder.getInstance().getCurrentSession())) {
                    activity.switchFragment(new TeleProjectionConfIncomingFragment());
                } else {
                    activity.switchFragment(new TeleVideoConfIncomingFragment());
                }
                activity.ensurePermissionsThenShow();
            } else if (session.getConfType() == ConfType.VideoTalk && session.getState() != IConfSession.ConfState.Running) {
                presenter.activity.showCalling();
            } else {
                presenter.activity.showRunning();
            }
            handled = true;
        }
        if (!handled) showCreateOrPreJoinIfNeed();
    }

    /**
     * The order of precedence is pre-create, then pre-join, then direct creation. Example: an
     * action with both mNeedPreCreate and mNeedPreJoin set shows only the create fragment. An
     * action with neither flag and a non-empty callee list starts the conference at once. A null
     * action, or an empty callee list with no pre step, finishes the activity.
     */
    private void showCreateOrPreJoinIfNeed() {
        boolean isPreCreate = false;
        if (intentAction != null && intentAction.mNeedPreCreate) {
            presenter.activity.showCreateFragment(TeleVideoConfPresenter.buildCreateConfRequest(intentAction));
            isPreCreate = true;
        }

        boolean isPreJoin = false;
        if (!isPreCreate && intentAction != null && intentAction.mNeedPreJoin) {
            TeleVideoConfActivity activity = presenter.activity;
            activity.switchFragment(TeleVideoConfPreJoinFragment.newInstance(intentAction == null ? null : new JoinConfRequest(intentAction.mConfId, intentAction.mConfTitle, intentAction.mCallerId)));
            activity.ensurePermissionsThenShow();
            isPreJoin = true;
        }

        if (!isPreCreate && !isPreJoin) {
            if (intentAction != null && !CollectionUtils3.isEmpty(intentAction.calleeList)) {
                CreateConfRequest request = TeleVideoConfPresenter.buildCreateConfRequest(intentAction);
                if (intentAction.mNeedPreCreate) presenter.activity.showCreateFragment(request);
                else {
                    // Only a bizType equal to "2", ignoring case, takes this path: the preset's
                    // mic and camera are turned off, bizType is copied, and the title is replaced
                    // with the string resource.
                    boolean isShadow = intentAction != null && "2".equalsIgnoreCase(intentAction.bizType);
                    if (isShadow) {
                        // The preset may be null, in which case only the bizType and title are
                        // changed.
                        if (request.getPreset() != null) {
                            request.getPreset().setMicOpen(false);
                            request.getPreset().setCameraOpen(false);
                        }
                        request.setBizType(intentAction.bizType);
                        request.setConfTitle(presenter.activity.getString(R.string.dt_focus_multi_screen));
                    }
                    // The result callback is built from the presenter and the same request,
                    // wrapped through the EventButler artifact's newCallback with the activity as
                    // its last argument, then passed to the engine together with the request.
                    ConfEngine.EngineHolder.getInstance().recreateConference(
                            request,
                            ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new VideoConfCreateCallback(presenter, request), ConfResultCallback.class, presenter.activity));
                }
            } else {
                // There is nothing to create or join, so the screen closes.
                presenter.activity.finish();
            }
        }
    }

    public final void showCreateFragment(CreateConfRequest confRequest) {
        switchFragment(TeleVideoConfCreateFragment.newInstance(confRequest));
        ensurePermissionsThenShow();
    }

    public final void showCalling() {
        Logger4.log("mozi_conf", "TeleVideoConfActivity", "TeleVideoConfActivity showCalling");
        switchFragment(new TeleVideoTalkCallingFragment());
        ensurePermissionsThenShow();
    }

    /**
     * Both grants are required; missing either one counts as not having media permissions.
     */
    private boolean hasMediaPermissions() {
        return PermissionCheckUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO) && PermissionCheckUtils.hasPermission(this, Manifest.permission.CAMERA);
    }

    /**
     * When both permissions are already held, presenter.onPermissionGranted runs synchronously and
     * no checker is built. Otherwise a checker is set up for audio (flag true) and camera (flag
     * false), each with its own warning text.
     */
    public void ensurePermissionsThenShow() {
        if (hasMediaPermissions()) {
            presenter.onPermissionGranted();
            return;
        }
        PermissionChecker checker = new PermissionChecker(this);
        checker.addPermission(Manifest.permission.RECORD_AUDIO, true, AppContextHolder.getInstance().getContext().getString(R.string.and_conf_voip_record_permission_warn_tip));
        checker.addPermission(Manifest.permission.CAMERA, false, AppContextHolder.getInstance().getContext().getString(R.string.and_conf_camera_permission_warn_tip));
        checker.setCallback(new PermissionChecker.PermissionCallback() {
            @Override
            public final void onResult(List<String> list) {
                // Re-checks the real grant state instead of reading the result list, so granting
                // only the microphone still takes the failure path.
                if (!hasMediaPermissions()) {
                    // Without media permissions the session is rejected or left and the page closes
                    TeleVideoConfPresenter confPresenter = presenter;
                    Logger4.log("mozi_conf", "TeleVideoConfPresenter", "conf lack permission");
                    IConfSession session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
                    if (session != null) {
                        // Incoming sessions and sessions in any other state are handled by
                        // different session calls before the page closes.
                        if (session.getState() == IConfSession.ConfState.Incoming) {
                            session.setConfListener(ResultCode.of(1));
                        } else {
                            session.setMode(0);
                        }
                    }
                    if (confPresenter.activity != null) {
                        confPresenter.activity.finish();
                    }
                } else {
                    presenter.onPermissionGranted();
                }
            }
        });
    }

    /**
     * The projection check happens only when the fragment is first created, so a cached fragment
     * is reused even if the session type changes later.
     */
    @Override
    public final void showRunning() {
        Logger4.log("mozi_conf", "TeleVideoConfActivity", "TeleVideoConfActivity showRunning");
        if (runningFragment == null) {
            IConfSession confSession = ConfEngine.EngineHolder.getInstance().getCurrentSession();
            if (DdErrorHandler.isProjectionSession(confSession)) {
                runningFragment = new TeleProjectionConfRunningFragment();
            } else {
                runningFragment = useRunningV2 ? new TeleVideoConfRunningV2Fragment() : new TeleVideoConfRunningFragmentV1();
            }
        }
        switchFragment(runningFragment);
        ensurePermissionsThenShow();
    }

    /**
     * Only acts when the intent action has an empty callee list. In that case it opens member
     * selection for the conversation in mFromCid, marking the uids of the members returned by
     * filterMembers with a null predicate as unchecked. Example: uid "12345" becomes 12345L, and
     * an unparsable uid becomes 0L. It always ends by showing the running view.
     */
    @Override
    public final void onCallCanceled() {
        if (intentAction != null && CollectionUtils3.isEmpty(intentAction.calleeList)) {
            // Lets the stop caused by the selection screen covering this one pass without posting
            // the background notification.
            stopSuppressed = false;
            String fromCid = intentAction.mFromCid;
            IConfSession session = ConfEngine.EngineHolder.getInstance().getCurrentSession();
            if (session != null) {
                ConfInviteSender.InviteRequestBuilder params = new ConfInviteSender.InviteRequestBuilder();
                params.conversationId = fromCid;
                params.uncheckedUids = new LinkedList<>();
                for (ConfMember member : session.filterMembers((Predicate<ConfMember>) null)) {
                    if (member != null) {
                        params.uncheckedUids.add(Long.valueOf(NumberUtils.parseLong(member.getUid(), 0L)));
                    }
                }
                ConfInviteSender.InviteSenderHolder.getInstance().selectMembers(presenter.activity, params, new InviteCallback(presenter, session));
            }
        }
        showRunning();
    }

    /**
     * Shows the toast before finishing, so the message can still appear after the page closes.
     */
    public final void showErrorAndFinish(String msg) {
        AppUtils.showToast(msg);
        finish();
    }

    /**
     * Uses replace without addToBackStack, so fragments shown here never add back-stack entries;
     * commit is asynchronous and throws if the activity state has already been saved.
     */
    public void switchFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.tele_video_fragment_host, fragment).commit();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // Entering picture-in-picture hides the status bar and shows a new float fragment. Leaving
        // restores the status bar, refreshes the float controller, and shows the cached or newly
        // built running fragment.
        if (isInPictureInPictureMode) {
            initStatusBarView();
            if (statusBarView != null) {
                statusBarView.setVisibility(View.GONE);
            }
            floatFragment = new TeleVideoFloatFragment();
            switchFragment(floatFragment);
        } else {
            initStatusBarView();
            if (statusBarView != null) {
                statusBarView.setVisibility(View.VISIBLE);
            }
            if (floatFragment != null) {
                if (floatFragment.controller != null) {
                    floatFragment.controller.refresh();
                }
            }
            if (runningFragment == null) {
                runningFragment = useRunningV2 ? new TeleVideoConfRunningV2Fragment() : new TeleVideoConfRunningFragmentV1();
            }
            switchFragment(runningFragment);
        }
    }

    @Override
    public void onBackPressed() {
        // Pops back-stack entries first. With none, back is ignored while the session is Running
        // or Incoming, so a live conference cannot be left this way.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            IConfSession confSession = ConfEngine.EngineHolder.getInstance().getCurrentSession();
            if (confSession == null || (confSession.getState() != IConfSession.ConfState.Running && confSession.getState() != IConfSession.ConfState.Incoming)) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger4.log("mozi_conf", "TeleVideoConfActivity", "TeleVideoConfActivity onResume");
        // While the page is visible its notifications are cleared and projection status is
        // unregistered; onStop and onDestroy register it again.
        ConfNotifier.SingletonHolder.getInstance().clearConfNotifications();
        ProjectionStatusCenter.SingletonHolder.instance.unregister();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger4.log("mozi_conf", "TeleVideoConfActivity", "TeleVideoConfActivity onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger4.log("mozi_conf", "TeleVideoConfActivity", "TeleVideoConfActivity onStop");
        // Skipped when finishing, and for the single stop after onCallCanceled; the flag is then
        // reset so later stops notify again.
        if (stopSuppressed && !isFinishing()) ConfNotifier.SingletonHolder.getInstance().notifyOnBackground();
        ProjectionStatusCenter.SingletonHolder.instance.register();
        stopSuppressed = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger4.log("mozi_conf", "TeleVideoConfActivity", "TeleVideoConfActivity onDestroy");
        // Unlike onStop, destruction always posts the background notification, whatever
        // stopSuppressed holds.
        ConfNotifier.SingletonHolder.getInstance().notifyOnBackground();
        ProjectionStatusCenter.SingletonHolder.instance.register();
    }

    @Override
    public boolean isSkipPage() {
        return true;
    }

    private void initStatusBarView() {
        if (statusBarView == null) {
            statusBarView = (FrameLayout) findViewById(R.id.tele_video_status_bar);
        }
    }

    /**
     * For volume keys, the service is first asked to stop the ringing of an incoming call. If it
     * reports that it did, the key is consumed; otherwise the default handling runs. All other
     * keys go straight to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        TeleConfBackgroundService service = TeleConfBackgroundService.getInstance();
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            consumed = service.stopRingIfIncoming();
        }
        return consumed || super.onKeyDown(keyCode, event);
    }

    static class SwitchKeys {
        /**
         * This name is read with the "conf" group in onCreate, and true is used when no value is
         * set.
         */
        static final String RUNNING_FRAGMENT_V2 = "mozi_running_fragment_use_v2";
    }
}
