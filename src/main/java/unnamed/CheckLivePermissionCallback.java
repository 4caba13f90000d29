/*
 * Handles the reply to a live-info request and chooses the next step: start streaming with
 * liveInfo or pendingLiveInfo, show guide dialogs built from micSlots, or show an error. Both
 * onSuccess and onException hide the loading indicator and touch the UI only while the activity is
 * alive. Afterwards they forward to the optional outer listener, passing null data on success,
 * even when the activity is gone. The guide and dialog helpers are static and receive the activity
 * explicitly, and their buttons are wired to LiveDialogHelper handlers.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.guide.GuideDialog;
import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.CustomDialogV3;
import com.alibaba.wukong.Callback;
import com.pnf.dex2jar2;

import java.util.ArrayList;
import java.util.List;


final class CheckLivePermissionCallback implements Callback<LiveStatus> {
    /**
     * cidsSharedTo and listener may be null; ContinueLiveClickListener passes null for both, and
     * the null cidsSharedTo then travels into the start intent.
     */
    CheckLivePermissionCallback(Activity activity, String cid, ArrayList<String> cidsSharedTo,
            Callback<Void> listener) {
        this.activity = activity;
        this.cid = cid;
        this.cidsSharedTo = cidsSharedTo;
        this.listener = listener;
    }

    @Override
    public void onSuccess(LiveStatus data) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // UI steps run only for a live activity; the listener call at the end of the method runs
        // either way.
        if (AppUtils.isAlive(activity)) {
            ActivityUtil.hideLoading(activity);
            // prepareLive runs on every successful reply with a live activity, including the case
            // where guide dialogs are shown instead of a start.
            LiveInterface.getInstance().prepareLive();

            // A null or empty micSlots list leads to starting the live; a non-empty one is handed
            // to showGuide and nothing is started.
            if (data.micSlots == null || data.micSlots.isEmpty()) {
                // A non-empty liveInfo.cid from the server replaces the cid the request was made
                // with.
                String curCid = cid;
                if (data.liveInfo != null && !TextUtils.isEmpty(data.liveInfo.cid)) {
                    curCid = data.liveInfo.cid;
                }

                // A non-empty inputStreamUrl in liveInfo takes priority over pendingLiveInfo.
                if (data.liveInfo != null && !TextUtils.isEmpty(data.liveInfo.inputStreamUrl)) {
                    LiveInterface.getInstance().startLive(activity, curCid,
                            LiveStartHelper.buildIntentRewriter(data, data.liveInfo, curCid, cidsSharedTo));
                } else {
                    // The pendingLiveInfo path needs the feature flag and a non-empty pending
                    // inputStreamUrl. Otherwise liveInfo is used, even when it is null or has no
                    // stream url.
                    boolean shareLiveV2 =
                            LiveFeatureSwitch.isLiveFlagEnabled("share_live_upgrade_enabled_and_v2") &&
                                    data.pendingLiveInfo != null && !TextUtils.isEmpty(data.pendingLiveInfo.inputStreamUrl);

                    if (shareLiveV2) {
                        LiveInterface.getInstance().startLive(activity, curCid,
                                LiveStartHelper.buildIntentRewriter(data, data.pendingLiveInfo, curCid, cidsSharedTo));
                    } else {
                        LiveInterface.getInstance().startLive(activity, curCid,
                                LiveStartHelper.buildIntentRewriter(data, data.liveInfo, curCid, cidsSharedTo));
                    }
                }
            } else {
                showGuide(activity, data.micSlots);
            }
        }

        // Called with null after every success, whether a live started, a guide appeared, or the
        // activity was already gone.
        if (listener != null) {
            listener.onSuccess(null);
        }
    }

    @Override
    public void onProgress(LiveStatus data, int progress) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (listener != null) {
            listener.onProgress(null, progress);
        }
    }

    @Override
    public void onException(String code, String reason) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (AppUtils.isAlive(activity)) {
            ActivityUtil.hideLoading(activity);

            LiveLogger.log(AppStringUtils.join(
                    "Failed checkLivePermission, code=",code, ", reason=", reason));

            // Error code "1005" gets its own dialog. Any other code shows either a generic error,
            // when the reason is empty, or an alert that shows the reason text with a single
            // acknowledge button.
            if (TextUtils.equals("1005", code)) {
                showNormalGroupDialog(activity);
            } else if(AppUtils.isAlive(activity)){
                if (TextUtils.isEmpty(reason)) {
                    AppUtils.showError(code, reason);
                } else {
                    new DDAppCompatAlertDialog.Builder(activity)
                            .setMessage(reason)
                            .setPositiveButton(R.string.dt_common_i_know, null).show();
                }
            }
        }

        // The listener receives the original code and reason even when the activity is gone and
        // nothing was shown.
        if (listener != null) {
            listener.onException(code, reason);
        }
    }

    /**
     * Several guides open a list dialog, a single one opens its own dialog.
     */
    private static void showGuide(Activity activity, List<ProgressSample> guides) {
        // Returns silently for a dead activity or a null or empty list.
        if (!AppUtils.isAlive(activity) || guides == null || guides.isEmpty()) {
            return;
        }

        // The guide list is assigned straight onto the dialog; its adapter is refreshed only if
        // the dialog has already created one.
        if (guides.size() > 1) {
            LiveLogger.log("GuideHelper.GuideDialog");
            GuideDialog dialog = new GuideDialog(activity);
            dialog.guideItems = guides;
            if (dialog.adapter != null) {
                dialog.adapter.notifyDataSetChanged();
            }
            dialog.show();
        } else if (guides.size() == 1) {
            showSingleDialog(activity, guides.get(0));
        }
    }

    /**
     * Picks icon, title and message from guide.index. Only indexes 1, 2 and 3 are handled; any
     * other value is logged and returns before the already-built dialog is shown. The positive
     * button's handler receives the activity and the guide, and the negative one receives only the
     * dialog.
     */
    private static void showSingleDialog(Activity activity, ProgressSample guide) {
        if (!AppUtils.isAlive(activity) || guide == null) {
            return;
        }

        LiveLogger.log(AppStringUtils.join("GuideHelper.showSingleDialog, type=", String.valueOf(guide.index)));
        // Default label for the negative button; index 1 replaces it with its own label.
        int laterTextRes = R.string.dt_lv_do_later;
        CustomDialogV3 dialog = new CustomDialogV3(activity);
        switch (guide.index) {
            case 1:
                laterTextRes = R.string.dt_mail_create_team;
                dialog.setIcon(R.drawable.live_permission_create_team);
                dialog.setTitle(R.string.dt_lv_create_or_join_team);
                dialog.setMessage(R.string.dt_lv_create_or_join_team_message);
                break;
            case 2:
                dialog.setIcon(R.drawable.live_permission_org_certification);
                dialog.setTitle(R.string.dt_lv_auth_org_to_start);
                dialog.setMessage(R.string.dt_lv_org_manager_auth_alert_desc);
                break;
            case 3:
                dialog.setIcon(R.drawable.live_permission_personal_certification);
                dialog.setTitle(R.string.dt_lv_realname_alert_title);
                dialog.setMessage(R.string.dt_lv_realname_alert_desc);
                break;
            default:
                LiveLogger.log(AppStringUtils.join("showGuide, receive wrong type=", String.valueOf(guide.index)));
                return;
        }
        dialog.setNegativeButton(laterTextRes, new LiveDialogHelper$1(dialog));
        dialog.setPositiveButton(R.string.dt_lv_org_manager_auth_alert_confirm,
                new LiveDialogHelper$4(dialog, activity, guide));
        dialog.show();
    }

    /**
     * Shown only for error code "1005". The positive button's handler gets the activity as well as
     * the dialog, and the negative button's handler gets only the dialog.
     */
    private static void showNormalGroupDialog(Activity activity) {
        if (!AppUtils.isAlive(activity)) {
            return;
        }

        LiveLogger.log("GuideHelper.showNormalGroupDialog");
        CustomDialogV3 dialog = new CustomDialogV3(activity);
        dialog.setIcon(R.drawable.live_permission_normal_group);
        dialog.setTitle(R.string.dt_lv_group_not_inner_alertt_title);
        dialog.setMessage(R.string.dt_lv_group_not_inner_alert_desc);
        dialog.setNegativeButton(R.string.dt_common_i_know, new LiveDialogHelper$3(dialog));
        dialog.setPositiveButton(R.string.dt_lv_view_details, new LiveDialogHelper$2(dialog, activity));
        dialog.show();
    }

    /**
     * Captured at construction and read later by the callbacks. The activity may have finished by
     * the time a reply arrives, which is why each UI step checks isAlive first.
     */
    final Activity activity;
    final String cid;
    final ArrayList<String> cidsSharedTo;
    final Callback<Void> listener;
}
