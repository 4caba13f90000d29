/*
 * Turns dial-in info, a PSTN number and room code, into a three-item share action sheet, or falls
 * back to a plain conference share when fetching it fails. onSuccess adds the items in order,
 * share conference, share link and copy dial-in info, and one click listener matches the tapped
 * index against their positions in the list. The copy item shows a one-line summary as its
 * subtitle but copies a longer multi-line text that includes the conference name.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.LinkedList;
import java.util.List;

/**
 * 获取电话会议信息后，展示分享组件
 */
public final class PstnShareInfoCallback implements ConfResultCallback {

    private final Activity activity;
    private final IConfSession session;

    public PstnShareInfoCallback(Activity activity, IConfSession session) {
        this.activity = activity;
        this.session = session;
    }

    @Override
    public final void onSuccess(Object result) {
        // Nothing is shown unless the activity is alive and an AppCompatActivity, and both the
        // session and the info are present.
        final RoomCodeService.RoomCodeInfo info = (RoomCodeService.RoomCodeInfo) result;
        if (!AppUtils.isAlive(activity) || !(activity instanceof AppCompatActivity)
                || session == null || info == null) {
            return;
        }

        final List<DtActionSheetItemBuilder> actionSheets = new LinkedList<>();

        // 分享会议
        DtActionSheetItemBuilder shareDdInvite = new DtActionSheetItemBuilder(activity)
            .setTitle(R.string.dt_mozi_share_conf)
            .setAction(new ShareConfAction());
        actionSheets.add(shareDdInvite);

        // 分享邀请链接
        final DtActionSheetItemBuilder shareMeetingMoziLink = new DtActionSheetItemBuilder(activity)
            .setTitle(R.string.dt_mozi_share_conf_link)
            .setSubtitle(activity.getString(R.string.dt_mozi_share_conf_link_tips));
        actionSheets.add(shareMeetingMoziLink);

        // 复制邀请信息
        DtActionSheetItemBuilder copyEnterInfoItem = new DtActionSheetItemBuilder(activity)
            .setTitle(R.string.dt_mozi_conf_copy_enter_info);
        // The subtitle takes the form label:number; label:code, so number 123 and code 456 give
        // the dial-in label, ":123; ", the password label and ":456".
        String enterInfo;
        if (info == null) {
            enterInfo = null;
        } else {
            DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
            stringBuilder.append(ResourceUtils.getString(R.string.dt_mozi_conf_pstn_enter));
            stringBuilder.append(":");
            stringBuilder.append(info.pstnNumber);
            stringBuilder.append("; ");
            stringBuilder.append(ResourceUtils.getString(R.string.and_conf_enter_conf_pwd_share_tip));
            stringBuilder.append(":");
            stringBuilder.append(info.roomCode);
            enterInfo = stringBuilder.toString();
        }
        final DtActionSheetItemBuilder copyEnterInfo = copyEnterInfoItem.setSubtitle(enterInfo);
        actionSheets.add(copyEnterInfo);

        // The dialog goes through the activity's support fragment manager, which is why an
        // AppCompatActivity is required above.
        DtDialogs.showActionSheetDialog(((AppCompatActivity)activity).getSupportFragmentManager(),
                actionSheets, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Positions are looked up in the list rather than hard-coded; with three
                        // items, index 1 shares the link and index 2 copies the info.
                        if (which == actionSheets.indexOf(shareMeetingMoziLink)) {
                            ShareConfHelper.shareConference(activity, session);
                        } else if (which == actionSheets.indexOf(copyEnterInfo)) {
                            if (activity == null || session == null) {
                                return;
                            }

                            // The copied text has three lines: the conference name, the dial-in
                            // number with a hint in parentheses, and the room code; if the session
                            // has no conf info, confInfo stays null and is passed on as is.
                            String confInfo = null;
                            if (session != null && session.getConfInfo() != null && info != null) {
                                DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
                                stringBuilder.append(ResourceUtils.getString(R.string.dt_mozi_conf_theme));
                                stringBuilder.append(":");
                                stringBuilder.append(session.getConfInfo().name);
                                stringBuilder.append("\n");
                                stringBuilder.append(ResourceUtils.getString(R.string.dt_mozi_conf_pstn_enter));
                                stringBuilder.append(":");
                                stringBuilder.append(info.pstnNumber);
                                stringBuilder.append("(");
                                stringBuilder.append(ResourceUtils.getString(R.string.dt_mozi_conf_pstn_enter_tips));
                                stringBuilder.append(")");
                                stringBuilder.append("\n");
                                stringBuilder.append(ResourceUtils.getString(R.string.and_conf_enter_conf_pwd_share_tip));
                                stringBuilder.append(":");
                                stringBuilder.append(info.roomCode);
                                confInfo = stringBuilder.toString();
                            }

                            ClipboardUtil.copyToClipboard(activity, confInfo, null);
                            AppUtils.showToast(R.string.and_chat_copy_is_success);
                        }
                    }
                });
    }

    @Override
    public final void onFailure(ErrorInfo error) {
        DDLog.warn("ShareConfConfirmDialog", "get PSTN share info failed " + ErrorInfo.describe(error));
        ShareConfHelper.shareConference(activity, session);
    }
}
