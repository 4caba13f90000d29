/*
 * Fills an outgoing navigation intent with the profile activity's current state so the next screen
 * gets it. Plain flags, ids and titles go straight into extras. The user object, org lists and
 * current org name are packed into a Bundle that is merged in at once. Then come relationship,
 * permission, mobile and source details. Many entries are added only when their source is non-null
 * or non-empty, so the receiver must treat them as optional. userObject is dereferenced directly,
 * so it must be set before the rewrite runs.
 */
package com.alibaba.android.user.profile.namecard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.model.AuthOrgObject;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

import java.io.Serializable;

final class UserBusinessProfileActivityV2$58 implements IntentRewriter {
    final /* synthetic */ UserBusinessProfileActivityV2 activity;

    UserBusinessProfileActivityV2$58(UserBusinessProfileActivityV2 this$0) {
        this.activity = this$0;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (this.activity.friendRequestStatus != null) {
            // The status goes in as its int value; the extra is absent when no status is known.
            intent.putExtra("friend_request_status", this.activity.friendRequestStatus.getValue());
        }
        if (this.activity.fullNameView != null) {
            intent.putExtra("intent_key_full_name", this.activity.fullNameView.getText());
        }
        intent.putExtra("user_id", this.activity.userId);
        intent.putExtra("local_contact", this.activity.localContact);
        intent.putExtra("show_local_contact", this.activity.showLocalContact);
        intent.putExtra("intent_key_share_mobile", this.activity.shareMobile);
        intent.putExtra("key_from_black_list", this.activity.fromBlackList);
        // list_view_position is added only when the screen was opened from the black list.
        if (this.activity.fromBlackList) {
            intent.putExtra("list_view_position", this.activity.listViewPosition);
        }
        Bundle args = new Bundle();
        // The user goes in as a Parcelable under the key user.
        args.putParcelable("user", this.activity.userObject);
        // The org list is cast to Serializable, so its runtime list class must be serializable;
        // null or empty lists are left out.
        if (!(this.activity.userObject.orgEmployees == null || this.activity.userObject.orgEmployees.isEmpty())) {
            args.putSerializable("key_orgs", (Serializable) this.activity.userObject.orgEmployees);
        }
        if (!(this.activity.externalOrgEmployees == null || this.activity.externalOrgEmployees.isEmpty())) {
            args.putSerializable("intent_key_my_ext_org_id_map", this.activity.externalOrgEmployees);
        }
        // The org name is added only when getCurrentAuthOrg returns an org.
        AuthOrgObject orgObject = this.activity.getCurrentAuthOrg();
        if (orgObject != null) {
            args.putString("org_name", orgObject.orgName);
        }
        // The Bundle is merged after all its entries are set; the later putExtra calls add to the
        // same intent extras.
        intent.putExtras(args);
        if (!(this.activity.userObject.relationObject == null)) {
            intent.putExtra("intent_key_is_external_contact", this.activity.userObject.relationObject.isInExternalContact);
        }
        // The result of permissionHelper.hasPermission(1) is always sent as a boolean, whatever
        // its value.
        intent.putExtra("com.workapp.msg.send", this.activity.permissionHelper.hasPermission(1));
        if (!(this.activity.userObject.userPermissionObject == null)) {
            intent.putExtra("intent_key_send_friend_request", this.activity.userObject.userPermissionObject.canBeSentFriendRequest);
        }
        // The friend request's mobile takes priority. userMobile is used only when
        // showLocalContact is on and it is non-empty. If neither applies, no user_mobile extra is
        // set.
        if (this.activity.userObject.friendRequestObject != null && !TextUtils.isEmpty(this.activity.userObject.friendRequestObject.mobile)) {
            intent.putExtra("user_mobile", this.activity.userObject.friendRequestObject.mobile);
        } else if (this.activity.showLocalContact && !TextUtils.isEmpty(this.activity.userMobile)) {
            intent.putExtra("user_mobile", this.activity.userMobile);
        }
        intent.putExtra("friend_request_position", this.activity.friendRequestPosition);
        if (this.activity.friendRequestSource != null) {
            intent.putExtra("fr_source", this.activity.friendRequestSource.getValue());
        }
        intent.putExtra("fr_source_title", this.activity.friendRequestSourceTitle);
        if (this.activity.getIntent() != null) {
            // keyword is copied from the intent that opened this activity; if that intent lacks
            // it, null is put.
            intent.putExtra("keyword", this.activity.getIntent().getStringExtra("keyword"));
        }
        // medal_visible is computed by access$23500 at rewrite time, not cached.
        intent.putExtra("medal_visible", UserBusinessProfileActivityV2.access$23500(this.activity));
        return intent;
    }
}
