/*
 * Collects the member objects produced when ChooseMemberReceiver adds chosen users to the
 * presenter cache, appending each delivered list to the list the receiver passed in. Progress is
 * ignored and errors are only logged.
 */
package unnamed;

import com.pnf.dex2jar6;

import java.util.List;

final class MemberListCallback implements AsyncCallback {
    final ChooseMemberReceiver receiver;
    final List memberObjects;

    MemberListCallback(ChooseMemberReceiver chooseMemberReceiver, List list) {
        this.receiver = chooseMemberReceiver;
        this.memberObjects = list;
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onDataReceived(Object data) {
        List list = (List) data;
        // A null delivery adds nothing. Repeated deliveries keep appending, and duplicates are not
        // removed.
        if (list != null) {
            this.memberObjects.addAll(list);
        }
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(VideoConfPresenter.TAG, AppStringUtils.concat("Update cache fail ", code, ",", reason));
    }
}
