/*
 * Callback for the business number lookup of one profile item. A valid result is not applied here;
 * it is wrapped in a Runnable and posted through MainHandler, which does the update. Null, invalid
 * or failed results are only logged, and the item keeps its previous info.
 */
package com.alibaba.android.user.profile.namecard;

import com.alibaba.android.user.profile.v2.UserInfoItemObject;
import com.alibaba.dingtalk.telebase.models.TelBizNumInfo;
import com.pnf.dex2jar1;

import unnamed.AsyncCallback;
import unnamed.Logger4;
import unnamed.MainHandler;

final class UserBusinessProfileActivityV2$59 implements AsyncCallback {
    final /* synthetic */ UserBusinessProfileActivityV2 activity;
    final /* synthetic */ UserInfoItemObject userInfoItem;

    UserBusinessProfileActivityV2$59(UserBusinessProfileActivityV2 this$0, UserInfoItemObject userInfoItemObject) {
        this.activity = this$0;
        this.userInfoItem = userInfoItemObject;
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        TelBizNumInfo info = (TelBizNumInfo) data;
        // A null result and one with mBeValid false are handled alike: logged and dropped with no
        // change to the item.
        if (info == null || !info.mBeValid) {
            Logger4.log("UserBusinessProfileActivity", "Biz call is invalid");
            return;
        }
        // Passing this lets the Runnable reach userInfoItem through this callback's field.
        MainHandler.getInstance().post(new UserBusinessProfileActivityV2$59$1(this, info));
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Failures only log the code and reason; nothing is retried and the item is left as it
        // was.
        Logger4.log("UserBusinessProfileActivity", "Pull biz num info fail " + code + "," + reason);
    }
}
