/*
 * Handles the broadcasts sent after users are picked from a group or from contacts. It first
 * checks that the pick was tagged for the video conference. It then caches the chosen users in the
 * presenter in the joining state and invites them, and finally tells the view where the new
 * members start.
 */
package unnamed;

import com.alibaba.android.teleconf.presenters.conf.ConfContract;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.teleconf.data.TeleVideoMemberObject;
import com.pnf.dex2jar6;

import java.util.ArrayList;
import java.util.List;

final class ChooseMemberReceiver extends BroadcastReceiver {
    final VideoConfPresenter presenter;

    ChooseMemberReceiver(VideoConfPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        String action = intent.getAction();
        if ("com.workapp.choose.people.from.group.member".equals(action) || "com.workapp.choose.people.from.contact".equals(action)) {
            String activityFlag = IntentUtils.getString(intent, "activity_identify");
            // A pick carrying any other identity flag, or none, is logged and dropped, even though
            // its action matched.
            if (!"video_conf_choose_member_identity_flag".equals(activityFlag)) {
                ConfLogger.info(VideoConfPresenter.TAG, "Add member identity is invalid");
                return;
            }
            ArrayList<UserIdentityObject> uids = intent.getParcelableArrayListExtra("choose_user_identities");
            // A null or empty selection does nothing, not even a log line.
            if (uids != null && !uids.isEmpty()) {
                ConfLogger.info(VideoConfPresenter.TAG, AppStringUtils.concat("Choose user from contact: ", String.valueOf(uids.size())));
                List<TeleVideoMemberObject> members = new ArrayList<>();
                // addUsersToCache returns the index where the new users start. MemberListCallback
                // appends the member objects it is given to members, and addMembers and the
                // ACTION_ADD_MEM view event then both use that list.
                int startIndex = presenter.addUsersToCache(uids, TeleVideoMemberObject.State.USER_STATE_JOINING, new MemberListCallback(this, members));
                presenter.addMembers(members, false);
                if (presenter.view != null) {
                    presenter.view.onConfEvent(ConfContract.ConfAction.ACTION_ADD_MEM, startIndex, members);
                }
            }
        }
    }
}
