/*
 * Sends a dentry to contacts. handle tracks the action by source, adds a click event for folders,
 * and after the access check calls sendDentry, which SpaceMenuSendCallback also uses. sendDentry
 * stops for read-only group spaces and shares ali files to chat. It fetches missing media info for
 * images and videos before sending, and opens the send-contact dialog for everything else.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.alimei.cspace.model.DentryModel;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;

import java.util.ArrayList;

/** 发送给同事 */
public final class SpaceMenuSendHandler extends SpaceMenuHandler {

    @Override
    public final void handle(final Context context, SpaceMenuParams params, Object self) {
        SpaceStatUtils.trackAction(null, "Send");
        if (null != params) {
            if (params.source == 2) {
                CallbackProxyFactory.getTracker().ctrlClicked("space_filelist_sendtocontact_click");
            } else if (params.source == 1) {
                CallbackProxyFactory.getTracker().ctrlClicked("space_previewpage_sendtocontact_click");
            }

            if (checkAccess(context, params, true)) {
                if (DentryUtils.isFolder(params.dentry)) {
                    CallbackProxyFactory.getTracker().ctrlClicked("space_file_operation_send_folder");
                }
                sendDentry(context, params.dentry, params.msgId, params.statSrc, params.conversationId);
            }
        }
    }

    void sendDentry(Context context, DentryModel dentry, String msgId, String statSrc, String conversationId) {
        if (context == null || dentry == null) {
            return;
        }

        final int spaceType = SpaceTypeUtils.toSpaceType(dentry.getSpaceTypeBelong());
        // readOnly can only be true for group spaces that the user info manager marks read-only,
        // so other space types are never stopped below.
        boolean readOnly = SpaceTypeUtils.isGroupSpace(spaceType) && UserInfoManager.getInstance().isReadOnly(dentry.getSpaceId());

        // With group restriction enabled, a read-only group blocks only folders and ali file
        // extensions, and other files can still be forwarded. Without it, every dentry in a
        // read-only group is blocked.
        if (EnvUtils.isGroupRestrictionEnabled()) {
            if (readOnly && (DentryUtils.isFolder(dentry) || DentryTypeUtils.isAliFileExtension(dentry.getExtension()))) {
                // 群只读
                AppUtils.showToast(R.string.dt_cspace_no_forward_action_tip_in_read_only_group);
                return;
            }
        } else {
            if (readOnly) {
                // 群只读
                AppUtils.showToast(R.string.dt_cspace_no_forward_action_tip_in_read_only_group);
                return;
            }
        }

        // The branches are tried in order and only the first match runs. Images and videos fetch
        // media info only when authPicUrl is empty, the space id is set and the id is positive.
        if (DentryTypeUtils.isAliFile(dentry)) {
            AliFileManager.shareFileToChat(context, dentry);
        } else if (DentryTypeUtils.isImageExtension(dentry.getExtension()) && TextUtils.isEmpty(dentry.getAuthPicUrl()) && !TextUtils.isEmpty(dentry.getSpaceId()) && dentry.getId() > 0) {
            // 图片消息如果没有authPicUrl等信息，辅助请求一次。
            fetchMediaInfoAndSend(context, dentry, msgId, statSrc, conversationId);
        } else if (DentryTypeUtils.isVideoExtension(dentry.getExtension()) && TextUtils.isEmpty(dentry.getAuthPicUrl()) && !TextUtils.isEmpty(dentry.getSpaceId()) && dentry.getId() > 0) {
            // 视频消息如果没authPicUrl等信息，补齐authPicUrl信息
            fetchMediaInfoAndSend(context, dentry, msgId, statSrc, conversationId);
        } else {
            sendToContact(context, dentry, msgId, statSrc, conversationId);
        }
    }

    private void fetchMediaInfoAndSend(final Context context, final DentryModel dentry, final String msgId, final String statSrc, final String conversationId) {
        if (context == null || dentry == null) {
            return;
        }

        // The loading dialog is shown before the request and dismissed in both callbacks before
        // the send continues.
        final DDProgressDialog progressDialog = DDProgressDialog.show(context, null, context.getString(R.string.loading_tip), true, false);

        // The space id and server id are parsed as longs, with 0 for values that do not parse.
        ConversationSpaceIdFetcher.getInstance().fetchMediaInfo(NumberUtils.parseLong(dentry.getSpaceId(), 0), NumberUtils.parseLong(dentry.getServerId(), 0), new AsyncCallback<MediaInfo>() {
            @Override
            public void onDataReceived(MediaInfo data) {
                MediaInfo mediaInfo = data;
                progressDialog.dismiss();
                // A null media info or an error still falls through to sendToContact, so a failed
                // lookup does not drop the send; the dentry simply goes out without the extra
                // picture fields.
                if (mediaInfo == null) {
                    Logger.log("CSpace", "SpaceMenuSendHandler", AppStringUtils.join("infoMediaInfo spaceId: ", dentry.getSpaceId(), ", fileId: ", dentry.getServerId(), ", result is null"));
                    sendToContact(context, dentry, msgId, statSrc, conversationId);
                } else {
                    // The fetched fields are written onto the dentry object passed in, so the
                    // caller's model changes too.
                    dentry.setDuration(mediaInfo.duration);
                    dentry.setPicUrl(mediaInfo.picUrl);
                    dentry.setPicWidth(mediaInfo.picWidth);
                    dentry.setPicHeight(mediaInfo.picHeight);
                    dentry.setAuthPicUrl(mediaInfo.picAuthUrl);
                    dentry.setAuthPicCode(mediaInfo.picAuthCode);
                    dentry.setPicSize(mediaInfo.picSize);
                    dentry.setPicRotation(mediaInfo.rotation);
                    sendToContact(context, dentry, msgId, statSrc, conversationId);
                }
            }

            @Override
            public void onProgress(MediaInfo data, int progress) {
            }

            @Override
            public void onException(String errorCode, String errorMsg) {
                progressDialog.dismiss();
                Logger.log("CSpace", "SpaceMenuSendHandler", AppStringUtils.join("infoMediaInfo spaceId: ", dentry.getSpaceId(), ", fileId: ", dentry.getServerId(), ", errorCode: ", errorCode, ", errorMsg: ", errorMsg));
                sendToContact(context, dentry, msgId, statSrc, conversationId);
            }
        });
    }

    /**
     * Wraps the dentry in a one-item list and opens the send-contact dialog. The dialog gets the
     * org id from the dentry's space id, a fixed success event name, and the message id parsed as
     * a long, with 0 when it does not parse.
     */
    private static void sendToContact(Context context, DentryModel dentry, String msgId, String statSrc, String conversationId) {
        if (context == null || dentry == null) {
            return;
        }

        ArrayList<DentryModel> datas = new ArrayList<DentryModel>(1);
        datas.add(dentry);
        long orgId = AccountUtils.getOrgIdBySpaceId(dentry.getSpaceId());
        long _msgId = NumberUtils.parseLong(msgId, 0L);
        AccountUtils.openSendContactDialog(context, orgId, datas, statSrc, "space_detail_send_contact_success", conversationId, _msgId);
    }

}
