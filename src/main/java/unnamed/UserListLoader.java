/*
 * Builds the chooser's list synchronously. It tells the host that loading started and loads the
 * friends. It then merges them after the preselected users, skipping any uid already present, and
 * sorts the merged list by sort key. Finally it publishes the list in data and tells the host that
 * loading finished.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The people a contact chooser offers: those the request names (preselected), then the user's
 * friends who are not among them, in the order of their sort keys.
 */
public class UserListLoader {

    public ContactListHost host;
    public List<UserProfileObject> data;
    /**
     * Filled by copying in setPreselected, so later changes to the caller's list don't reach it.
     * Null entries are dropped during load.
     */
    private final List<UserProfileObject> preselected = new ArrayList<UserProfileObject>();

    public void setPreselected(List<UserProfileObject> users) {
        preselected.clear();
        if (users != null) {
            preselected.addAll(users);
        }
    }

    public void load() {
        if (host != null) {
            host.onLoadStart();
        }
        FriendListLoader friends = new FriendListLoader();
        friends.load();
        List<UserProfileObject> users = new ArrayList<UserProfileObject>();
        for (UserProfileObject user : preselected) {
            if (user != null) {
                users.add(user);
            }
        }
        for (UserProfileObject friend : friends.data) {
            boolean named = false;
            for (UserProfileObject user : users) {
                // Duplicates are matched by uid only, so a friend who was also preselected appears
                // once, as the preselected object.
                if (user.uid == friend.uid) {
                    named = true;
                    break;
                }
            }
            if (!named) {
                users.add(friend);
            }
        }
        FriendListLoader.sortByKey(users);
        // data is replaced only after the merged list is complete, so a reader never sees a
        // half-built list.
        data = users;
        if (host != null) {
            host.onDataLoaded(false, 0);
        }
    }
}
