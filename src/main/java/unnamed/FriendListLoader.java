package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The user's friends: the uids of the friend store with their kept profiles, in the order of
 * their sort keys. Each load hands the host the new list.
 */
public class FriendListLoader {

    public ContactListHost host;
    public List<UserProfileObject> data;

    public void load() {
        if (host != null) {
            host.onLoadStart();
        }
        List<Long> uids = ImServiceLocator.getInstance().getFriendStore().getAllUids();
        List<UserProfileObject> profiles = new ArrayList<UserProfileObject>();
        if (!uids.isEmpty()) {
            profiles.addAll(ImServiceLocator.getInstance().getUserProfileStore().queryByUids(uids));
        }
        sortByKey(profiles);
        data = profiles;
        if (host != null) {
            host.onDataLoaded(false, 0);
        }
    }

    static void sortByKey(List<UserProfileObject> profiles) {
        Collections.sort(profiles, new Comparator<UserProfileObject>() {
            @Override
            public int compare(UserProfileObject a, UserProfileObject b) {
                String ka = ContactUtils.buildSortKey(a);
                String kb = ContactUtils.buildSortKey(b);
                return (ka == null ? "" : ka).compareTo(kb == null ? "" : kb);
            }
        });
    }
}
