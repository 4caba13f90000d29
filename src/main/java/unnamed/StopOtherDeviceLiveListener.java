/*
 * Dialog button handler for a live that runs on another device. It stops that live by uuid under a
 * resolved nickname; StopLiveForNewCallback then clears the session and requests live info so a
 * new live can start here. The steps match StopExistingLiveListener; only the dialog that installs
 * it differs.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.rpc.model.StopLiveReqObject;
import com.alibaba.android.dingtalk.livebase.model.LivePlayObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.GroupNickObject;
import com.alibaba.wukong.im.GroupNickService;
import com.alibaba.wukong.im.IMEngine;
import com.pnf.dex2jar2;

import java.util.ArrayList;

final class StopOtherDeviceLiveListener implements DialogInterface.OnClickListener {
    StopOtherDeviceLiveListener(Activity context, String cid, ArrayList<String> cidsSharedTo,
            LivePlayObject object, Callback<Void> listener) {
        this.activity = context;
        this.cid = cid;
        this.cidsSharedTo = cidsSharedTo;
        this.object = object;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Loading stays visible until StopLiveForNewCallback fails or CheckLivePermissionCallback
        // handles the live-info reply.
        ActivityUtil.showLoading(activity);

        String nickname = null;
        GroupNickObject nickObject = IMEngine.getIMService(GroupNickService.class)
                .getGroupNickSync(cid, UserAccountManager.getInstance().getUid(), true);
        // The group nickname is preferred; a null nick object or an empty group nick falls back to
        // the account nickname.
        if (nickObject != null) {
            nickname = nickObject.getGroupNick();
        }

        if (TextUtils.isEmpty(nickname)) {
            nickname = UserAccountManager.getInstance().getNickname();
        }

        final String currNickname = nickname;

        StopLiveReqObject request = new StopLiveReqObject();
        request.cid = cid;
        request.liveUuid = object.uuid;
        request.nickname = currNickname;

        Callback<Void> callback = new StopLiveForNewCallback(
                activity, cid, cidsSharedTo, listener);
        // The continuation is wrapped by CallbackProxyFactory with the activity before the stop
        // request is sent.
        callback = CallbackProxyFactory.newProxy(callback, Callback.class, activity);

        LiveApi.getInstance().stopLive(request, callback);
    }

    final Activity activity;
    final String cid;
    final ArrayList<String> cidsSharedTo;
    final LivePlayObject object;
    final Callback<Void> listener;
}
