/*
 * Drives starting a live from a conversation. startLive checks the network and any ongoing call,
 * then loads the conversation. If the conversation already holds this user's live, a dialog offers
 * to continue or replace it on this device, or to stop the other device's live; otherwise
 * startLiveDummy requests live info and CheckLivePermissionCallback starts the stream.
 * findLiveSession reads the live session from the conversation's floating windows and is reused by
 * the recover and enter flows. buildIntentRewriter puts the live parameters on the intent that
 * opens the live screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.FloatWindowObject;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.WKManager;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.pnf.dex2jar2;

import java.util.ArrayList;
import java.util.List;


public final class LiveStartHelper {
    /**
     * Does nothing for a dead activity. No network, or any active call, video or conference, only
     * shows a toast. Otherwise a click is tracked, loading is shown and the conversation is
     * fetched asynchronously.
     */
    public static void startLive(final Activity context, final String cid, final ArrayList<String> cidsSharedTo,
            final Callback<Void> listener) {
        if (!AppUtils.isAlive(context)) {
            return;
        }

        if (!AppUtils.isNetworkConnected(context)) {
            AppUtils.showToast(R.string.dt_lv_live_error_network);
        } else if (TelConfInterface.getInstance().isInCall() || TelConfInterface.getInstance().isVideoEnabled() || TelConfInterface.getInstance().isConfActive()) {
            AppUtils.showToast(R.string.dt_lv_live_voip_ongoing);
            LiveLogger.log("start live failed due to tel is ongoing");
        } else {
            CallbackProxyFactory.getTracker().ctrlClicked("live_im_start_live_click");
            ActivityUtil.showLoading(context);

            Callback<Conversation> conversationCallback = new Callback<Conversation>() {
                @Override
                public void onSuccess(Conversation data) {
                    dex2jar2.b(dex2jar2.a() ? 1 : 0);
                    LivePlayObject object = findLiveSession(data);
                    // No session, or a session owned by another user, means there is nothing to
                    // resume, so the flow goes straight to the live-info request.
                    if (object == null || object.anchor != UserAccountManager.getInstance().getUid()) {
                        startLiveDummy(context, cid, cidsSharedTo, listener);
                    } else {
                        // Same anchor on this device offers to continue or create a live. Same
                        // anchor on another device first resets the local player without hiding
                        // loading in that call, then offers to stop the remote live.
                        if (TextUtils.equals(WKManager.getDeviceId(context), object.did)) {
                            LiveLogger.log(AppStringUtils.join("still has live in conversation, type=", String.valueOf(object.type)));
                            showLiveExistDialog(context, cid, cidsSharedTo, object, listener);
                        } else {
                            LivePlayerManager.getInstance().reset(false);
                            ActivityUtil.hideLoading(context);
                            showExistLiveOnOtherDeviceDialog(context, cid, cidsSharedTo, object, listener);
                            LiveLogger.log("anchor still has live in other devices");
                        }
                    }
                }

                @Override
                public void onProgress(Conversation data, int progress) {
                }

                @Override
                public void onException(String code, String reason) {
                    // A failed conversation load does not block starting: live info is requested
                    // directly, skipping the existing-live checks.
                    dex2jar2.b(dex2jar2.a() ? 1 : 0);
                    LiveLogger.log(AppStringUtils.join("getConversation failed, code=", code, ", reason=", reason));

                    if (AppUtils.isAlive(context)) {
                        CheckLivePermissionCallback callback =
                                new CheckLivePermissionCallback(context, cid, cidsSharedTo, listener);
                        Callback<LiveStatus> liveStatusCallback = CallbackProxyFactory.getInstance().newCallback(
                                callback, Callback.class, context);
                        GetLiveInfoRequest request = new GetLiveInfoRequest();
                        request.cid = cid;
                        request.model = Build.MODEL;
                        LiveApi.getInstance().getLiveInfo(request, liveStatusCallback);
                    }
                }
            };

            // The anonymous callback is wrapped by CallbackProxyFactory with the activity before
            // the service receives it.
            IMEngine.getIMService(ConversationService.class).getConversation(CallbackProxyFactory.getInstance().newCallback(
                    conversationCallback, Callback.class, context), cid);
        }
    }

    /**
     * Sends the live-info request for cid together with the device model. The reply goes through a
     * proxy to CheckLivePermissionCallback, which hides loading and starts the live or shows
     * guides. Nothing is sent for a dead activity.
     */
    static void startLiveDummy(final Activity context, final String cid,
            final ArrayList<String> cidsSharedTo, final Callback<Void> listener) {
        if (!AppUtils.isAlive(context)) {
            return;
        }

        CheckLivePermissionCallback checkLivePermissionCallback = new CheckLivePermissionCallback(
                context, cid, cidsSharedTo, listener);

        Callback<LiveStatus> liveStatusCallback = CallbackProxyFactory.getInstance().newCallback(
                checkLivePermissionCallback, Callback.class, context);

        GetLiveInfoRequest request = new GetLiveInfoRequest();
        request.cid = cid;
        request.model = Build.MODEL;
        LiveApi.getInstance().getLiveInfo(request, liveStatusCallback);
    }

    /**
     * Hides loading and shows the recover prompt. The negative button runs
     * StopExistingLiveListener, which stops the old live and then requests live info. The positive
     * button runs CreateLiveClickListener, which requests live info directly.
     */
    static void showLiveExistDialog(final Activity context, final String cid,
            final ArrayList<String> cidsSharedTo,
            final LivePlayObject object, final Callback<Void> listener) {
        if (AppUtils.isAlive(context)) {
            ActivityUtil.hideLoading(context);
            new DDAppCompatAlertDialog.Builder(context)
                    .setMessage(R.string.dt_live_recover_live_alert_title)
                    .setNegativeButton(R.string.dt_live_create_live, new StopExistingLiveListener(
                            context, cid, cidsSharedTo, object, listener))
                    .setPositiveButton(R.string.dt_live_continue_live, new CreateLiveClickListener(
                            context, cid, cidsSharedTo, listener)
                    ).show();
        }
    }

    /**
     * Returns the live session carried by the conversation's floating windows, or null.
     */
    static LivePlayObject findLiveSession(Conversation conversation) {
        if (conversation == null) {
            return null;
        }

        List<FloatWindowObject> windowObjectList = IMInterface.getInstance().getFloatWindows(conversation);
        if (windowObjectList == null || windowObjectList.isEmpty()) {
            return null;
        }

        // Returns the first window that has LIVING type, a non-null extension and JSON that
        // parses. A parse failure is logged and the loop goes on to later windows; if none
        // qualify, the result is null.
        for (FloatWindowObject windowObject : windowObjectList) {
            if (windowObject != null && windowObject.extension != null &&
                    windowObject.type == FloatWindowObject.FloatWindowType.LIVING.type) {
                try {
                    // The extension is turned into text with toString and parsed with the app-wide
                    // Gson instance.
                    String json = windowObject.extension.toString();
                    return GsonHelper.fromJson(AppContextHolder.getInstance()
                            .appComponent.getGson(), json, LivePlayObject.class);
                } catch (Exception e) {
                    LiveLogger.log(AppStringUtils.join(
                            "getLiveSessionObject fromJson failed, error=", e.getMessage()));
                }
            }
        }
        return null;
    }

    /**
     * Hides loading and asks whether to stop the live on the other device. Cancel only closes the
     * dialog. The positive button runs StopOtherDeviceLiveListener, which stops that live and then
     * requests live info so a new one can start.
     */
    static void showExistLiveOnOtherDeviceDialog(final Activity context,
            final String cid, final ArrayList<String> cidsSharedTo,
            final LivePlayObject object, final Callback<Void> listener) {
        if (AppUtils.isAlive(context)) {
            ActivityUtil.hideLoading(context);
            new DDAppCompatAlertDialog.Builder(context)
                    .setMessage(R.string.dt_lv_started_on_other_device_v2)
                    .setNegativeButton(R.string.dt_common_cancel, null)
                    .setPositiveButton(R.string.dt_live_create_live_v2,
                            new StopOtherDeviceLiveListener(context, cid,
                                    cidsSharedTo, object, listener)).show();
        }
    }

    /**
     * Returns a rewriter that adds several extras to the intent it receives and returns that same
     * intent: the source cid, the given info object, five flags copied from liveStatus and the
     * shared-to list. The caller chooses whether liveInfo or pendingLiveInfo is passed.
     */
    static IntentRewriter buildIntentRewriter(final LiveStatus liveStatus,
            final LiveInfoObject liveInfoObject, final String srcCid, final ArrayList<String> cidShareTo) {
        return new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                dex2jar2.b(dex2jar2.a() ? 1 : 0);
                intent.putExtra("cid", srcCid);
                intent.putExtra("intent_key_live_info_object", liveInfoObject);
                intent.putExtra("intent_extra_is_enable_hw_code", liveStatus.muted);
                intent.putExtra("intent_extra_is_enable_hd", liveStatus.allowChat);
                intent.putExtra("intent_extra_is_enable_hd_beauty", liveStatus.allowGift);
                intent.putExtra("intent_extra_is_enable_save_live", liveStatus.allowApply);
                intent.putExtra("intent_extra_linkmic_on", liveStatus.allowMic);
                // cidShareTo can be null, for example on the continue-live path, which passes no
                // list.
                intent.putStringArrayListExtra("intent_extra_start_live_cids_shared_to", cidShareTo);
                return intent;
            }
        };
    }

    /**
     * Enters the live that the loaded conversation shows, in the video screen; with no running
     * live, or once the activity is gone, nothing opens.
     */
    public static final class EnterLiveCallback implements Callback<Conversation> {
        private final Activity activity;
        private final String cid;

        public EnterLiveCallback(Activity activity, String cid) {
            this.activity = activity;
            this.cid = cid;
        }

        @Override
        public void onSuccess(Conversation conversation) {
            LivePlayObject object = findLiveSession(conversation);
            // A dead activity is logged with the same no-live message as a missing session.
            if (object == null || !AppUtils.isAlive(activity)) {
                LiveLogger.log(AppStringUtils.join("enter live: no live in conversation ", cid));
                return;
            }
            // Uses liveUrlNormal unless it is null or empty, and otherwise liveUrlHigh, which is
            // passed on even if it is empty too.
            String playUrl = !TextUtils.isEmpty(object.liveUrlNormal) ? object.liveUrlNormal : object.liveUrlHigh;
            LiveRouter.openVideo(activity, playUrl, object.key, object.uuid, cid, object.title, null);
        }

        @Override
        public void onProgress(Conversation conversation, int progress) {
        }

        @Override
        public void onException(String code, String reason) {
            LiveLogger.log(AppStringUtils.join("enter live: getConversation failed, code=", code, ", reason=", reason));
        }
    }
}
