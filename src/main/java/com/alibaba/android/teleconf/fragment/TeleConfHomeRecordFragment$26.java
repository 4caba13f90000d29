/*
 * Starts a quick call from the call log, after trying to load the full profile of the chosen
 * identity. Every path starts exactly one call. With a profile, the call uses an identity built
 * from it; with no profile or on error, it uses the identity it was given. The given identity's
 * mobile always replaces the profile's.
 */
package com.alibaba.android.teleconf.fragment;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.dingtalk.telebase.models.TelQuickStartSource;
import com.pnf.dex2jar1;

import unnamed.AsyncCallback;
import unnamed.Logger4;
import unnamed.QuickCallManager;
import unnamed.AppStringUtils;
import unnamed.PhoneNumberUtils;

final class TeleConfHomeRecordFragment$26 implements AsyncCallback {
    final TeleConfHomeRecordFragment fragment;
    final UserIdentityObject val$identity;

    TeleConfHomeRecordFragment$26(TeleConfHomeRecordFragment $outer, UserIdentityObject userIdentityObject) {
        this.fragment = $outer;
        this.val$identity = userIdentityObject;
    }

    @Override
    public final void onProgress(Object userProfileObject, int progress) {
    }

    @Override
    public final void onDataReceived(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        UserProfileObject profile = (UserProfileObject) obj;
        if (profile != null) {
            UserIdentityObject identity = UserIdentityObject.getUserIdentityObject(profile);
            // When the profile's nick is only its own mobile, the dialed mobile is shown instead.
            if (PhoneNumberUtils.isNickSameAsMobile(identity.nick, identity.mobile)) {
                identity.nick = this.val$identity.mobile;
            }
            // The mobile from the log entry is kept, so the call goes to the number that was
            // logged, not to one from the profile.
            identity.mobile = this.val$identity.mobile;
            identity.source = 1;
            QuickCallManager.getInstance().startCall(this.fragment.getActivity(), identity, TelQuickStartSource.CALL_LOG);
            return;
        }
        QuickCallManager.getInstance().startCall(this.fragment.getActivity(), this.val$identity, TelQuickStartSource.CALL_LOG);
    }

    @Override
    public final void onException(String errorCode, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Logger4.info("tele_conf", TeleConfHomeRecordFragment.TAG, AppStringUtils.concat(errorCode, reason));
        // A lookup failure is logged and still calls with the original identity.
        QuickCallManager.getInstance().startCall(this.fragment.getActivity(), this.val$identity, TelQuickStartSource.CALL_LOG);
    }
}
