/*
 * Listener for the card service's organisation list. It converts each member record into a
 * CardOrgInfoObject (id, name, avatar as media id) and hands the list, or the error, to the
 * DataCallback.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.CardOrgInfoObject;

import java.util.ArrayList;
import java.util.List;

/** The card service's list of the user's organisations, turned into the card's organisation objects. */
public final class NameCardOrgManager$3 extends LoadListener<List<MemberRecord>> {
    final NameCardOrgManager manager;
    final DataCallback callback;

    public NameCardOrgManager$3(NameCardOrgManager manager, DataCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    /**
     * Unchecked because callback is a raw DataCallback.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onLoadSuccess(List<MemberRecord> records) {
        List<CardOrgInfoObject> orgs = new ArrayList<>();
        // A null list gives an empty one and null entries are skipped, so the callback always gets
        // a non-null list; a missing id becomes 0.
        if (records != null) {
            for (MemberRecord record : records) {
                if (record == null) {
                    continue;
                }
                CardOrgInfoObject org = new CardOrgInfoObject();
                org.orgId = record.id != null ? record.id : 0L;
                org.orgName = record.name;
                org.orgMediaId = record.avatar;
                orgs.add(org);
            }
        }
        callback.onResult(orgs);
    }

    @Override
    public void onException(String code, String reason, Throwable cause) {
        // The Throwable is dropped; only code and reason are passed on.
        callback.onError(code, reason);
    }
}
