/*
 * Dialog button handler that only ends the user's live in a conversation, with no restart
 * afterwards. It sends a stop request carrying the live uuid and a nickname.
 * StopLiveResultCallback then hides loading and, on success, clears the local live session.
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

final class StopLiveClickListener implements DialogInterface.OnClickListener {
    StopLiveClickListener(Activity context, String cid, LivePlayObject object) {
        this.activity = context;
        this.cid = cid;
        this.object = object;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        String nickname = null;
        GroupNickObject nickObject = IMEngine.getIMService(GroupNickService.class)
                .getGroupNickSync(cid, UserAccountManager.getInstance().getUid(), true);
        // Group nickname first; the account nickname is used when the group one is missing or
        // empty.
        if (nickObject != null) {
            nickname = nickObject.getGroupNick();
        }

        if (TextUtils.isEmpty(nickname)) {
            nickname = UserAccountManager.getInstance().getNickname();
        }

        // Unlike the other stop handlers, loading appears only after the nickname lookup has
        // finished.
        ActivityUtil.showLoading(activity);
        StopLiveReqObject request = new StopLiveReqObject();
        request.cid = cid;
        request.liveUuid = object.uuid;
        request.nickname = nickname;

        Callback<Void> callback = new StopLiveResultCallback(activity);
        // Wrapped by CallbackProxyFactory with the activity before the stop request is sent.
        callback = CallbackProxyFactory.newProxy(callback, Callback.class, activity);

        LiveApi.getInstance().stopLive(request, callback);
    }

    final Activity activity;
    final String cid;
    final LivePlayObject object;
}
