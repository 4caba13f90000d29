/*
 * Resolves the uid of the profile being shown. If the activity has a mobile number, findUid is
 * tried first, and a non-zero result is applied at once: it is stored in activity.uid, given to
 * the presenter and reported through onUidResolved. Otherwise the activity's mobile, oid, staffId
 * and displayName go into a one-element identity query to ConcernService, and
 * UserBusinessProfileActivityV2$2$1 handles the answer.
 */
package com.alibaba.android.user.profile.namecard;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConcernService;
import unnamed.AsyncCallback;

final class UserBusinessProfileActivityV2$2 implements Runnable {
    final UserBusinessProfileActivityV2 activity;

    UserBusinessProfileActivityV2$2(UserBusinessProfileActivityV2 this$0) {
        this.activity = this$0;
    }

    @Override
    public final void run() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (!TextUtils.isEmpty(this.activity.mobile)) {
            long masterUid = UserBusinessProfileActivityV2.findUid(this.activity, this.activity.mobile);
            // Zero means no match, so control falls through to the remote query; an empty mobile
            // skips the lookup altogether.
            if (masterUid != 0) {
                this.activity.uid = masterUid;
                this.activity.presenter.setUid(this.activity.uid);
                UserBusinessProfileActivityV2.onUidResolved(this.activity, masterUid);
                return;
            }
        }
        List<UserIdentityObject> list = new ArrayList();
        UserIdentityObject idObj = new UserIdentityObject();
        idObj.mobile = this.activity.mobile;
        idObj.oid = this.activity.oid;
        idObj.staffId = this.activity.staffId;
        idObj.displayName = this.activity.displayName;
        idObj.source = 1;
        list.add(idObj);
        // The event butler wraps the callback with the activity as owner, and queryIdentities is
        // called with false as its second argument.
        ConcernService.getInstance().queryIdentities(list, false, ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new UserBusinessProfileActivityV2$2$1(this), AsyncCallback.class, this.activity));
    }
}
