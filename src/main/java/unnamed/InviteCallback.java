/*
 * Turns the users picked in an invite selector into a single callee request on the given session.
 * Each selected user's numeric uid becomes a string, and null entries are skipped.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.pnf.dex2jar6;

import java.util.LinkedList;
import java.util.List;

public final class InviteCallback implements ConfInviteSender.SelectCallback {
    final TeleVideoConfPresenter presenter;
    final IConfSession session;

    public InviteCallback(TeleVideoConfPresenter presenter, IConfSession session) {
        this.presenter = presenter;
        this.session = session;
    }

    @Override
    public final void onSelected(List<UserIdentityObject> calleeList) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // An empty selection sends no request. For example, a selection of [uid 7, null, uid 9]
        // sends the callee list ["7", "9"].
        if (!CollectionUtils.isEmpty(calleeList)) {
            List<String> calleeUidList = new LinkedList<>();
            for (UserIdentityObject userIdentityObject : calleeList) {
                if (userIdentityObject != null) {
                    calleeUidList.add(String.valueOf(userIdentityObject.uid));
                }
            }
            this.session.sendRequest(new CalleeList(calleeUidList), null);
        }
    }
}
