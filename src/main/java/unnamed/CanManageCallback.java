/*
 * Receives the result of the manage-permission check started by AnnouncementClickListener. A
 * permitted result opens a common web view at an announcement-editing page built from the
 * conversation id and the message id. Any other result, including null, shows a toast saying only
 * the owner and admins may edit. Errors are only logged.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.doraemon.androidutils.ToastUtils;

final class CanManageCallback implements AsyncCallback {
    final AnnouncementClickListener listener;
    final Context context;
    final String cid;
    final long messageId;

    CanManageCallback(AnnouncementClickListener listener, Context context, String cid) {
        this.listener = listener;
        this.context = context;
        this.cid = cid;
        // Assumes the holder has a current message; the click listener checked this just before
        // creating the callback.
        this.messageId = listener.holder.currentMessage.messageId();
    }

    @Override
    public final void onException(String code, String reason) {
        ChatLogger.log("UserTextViewHolder", AppStringUtils.concat("UserTextViewHolder", " isCanManage onException s = ", code, ", s1 = ", reason));
    }

    @Override
    public final void onDataReceived(Object data) {
        ManagePermissionResult result = (ManagePermissionResult)data;
        if(result != null && result.canManage) {
            Context target = this.context;
            String conversationId = this.cid;
            // Captured from the holder when the callback was created, so a later rebind of the
            // holder does not change it.
            long messageId = this.messageId;
            if(target != null) {
                // An empty cid is only logged; the page is still built and opened.
                if (TextUtils.isEmpty(conversationId)) {
                    ChatLogger.log("IMNavigator", AppStringUtils.concat(new String[]{"IMNavigator", " nav2GroupEditAnnouncement cid = null"}));
                }

                Bundle bundle = new Bundle();
                // The message id goes in as a decimal string; for example cid abc and id 42 fill
                // the two %s slots as cid=abc and msgId=42.
                bundle.putString("url", String.format("https://h5.messenger.example/we-mosaic/index.html?dtaction=os&dd_func_rt=true&dd_rt_type=1&dt_editor_toolbar=true#/mobile/edit?cid=%s&msgId=%s&dd_from=chatMsg", new Object[]{conversationId, String.valueOf(messageId)}));
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(target, bundle);
            }
        } else  if(this.context != null) {
            ToastUtils.show(this.context, this.context.getString(R.string.dt_im_only_group_owner_and_admin_can_edit_announcement));
        }

    }

    @Override
    public final void onProgress(Object progressData, int progress) {
    }


}
