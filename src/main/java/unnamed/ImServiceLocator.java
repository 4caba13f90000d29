/*
 * Holds one process-wide set of four in-memory contact stores, reached through getInstance. Each
 * store locks on itself, and each read returns a new list, so callers can iterate it without
 * holding the lock. Storing a profile marked as a friend also adds its uid to the friend store.
 * That call takes the friend store's lock while holding the profile store's lock, so any code that
 * locks both must take them in that order.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.CommonContactObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The contact module's local stores: friends, user profiles, official contacts and common contacts. They are
 * kept in memory for the run; what one screen saves, the next one reads.
 */
public final class ImServiceLocator {
    /**
     * Created eagerly when the class loads, so every caller shares the same stores until the
     * process ends.
     */
    private static final ImServiceLocator INSTANCE = new ImServiceLocator();

    /**
     * Private, but UserProfileStore reaches it through getInstance(), because nested classes can
     * read the outer class's private fields.
     */
    private final FriendStore friendStore = new FriendStore();
    private final UserProfileStore userProfileStore = new UserProfileStore();
    private final OfficialContactStore officialContactStore = new OfficialContactStore();
    private final CommonContactStore commonContactStore = new CommonContactStore();

    public static ImServiceLocator getInstance() {
        return INSTANCE;
    }

    public FriendStore getFriendStore() {
        return friendStore;
    }

    public UserProfileStore getUserProfileStore() {
        return userProfileStore;
    }

    public OfficialContactStore getOfficialContactStore() {
        return officialContactStore;
    }

    public CommonContactStore getCommonContactStore() {
        return commonContactStore;
    }

    /** The uids of the user's friends. */
    public static final class FriendStore {
        /**
         * A LinkedHashSet keeps uids in first-insertion order and drops duplicates; adding a uid
         * that is already there leaves it where it was.
         */
        private final Set<Long> uids = new LinkedHashSet<>();

        public synchronized List<Long> getAllUids() {
            return new ArrayList<>(uids);
        }

        public synchronized void add(long uid) {
            uids.add(uid);
        }

        public synchronized void remove(long uid) {
            uids.remove(uid);
        }
    }

    /** User profiles by uid. */
    public static final class UserProfileStore {
        /**
         * Re-putting a uid that is already stored replaces the profile but keeps its first
         * position, so getAllUids keeps the first-stored order.
         */
        private final Map<Long, UserProfileObject> profiles = new LinkedHashMap<>();

        public synchronized UserProfileObject query(long uid) {
            return profiles.get(uid);
        }

        /** The stored profiles of these uids, in their order; uids with no profile are left out. */
        public synchronized List<UserProfileObject> queryByUids(List<Long> uids) {
            List<UserProfileObject> result = new ArrayList<>();
            if (uids != null) {
                for (Long uid : uids) {
                    // Null uids in the request are skipped, and so are uids with no stored
                    // profile, so the result can be shorter than the input.
                    UserProfileObject profile = uid == null ? null : profiles.get(uid);
                    if (profile != null) {
                        result.add(profile);
                    }
                }
            }
            return result;
        }

        public synchronized void updateProfiles(List<? extends UserProfileObject> list) {
            if (list != null) {
                for (UserProfileObject profile : list) {
                    if (profile != null) {
                        profiles.put(profile.uid, profile);
                        // This only adds uids: a later profile for the same uid with isFriend
                        // false does not remove it from the friend store.
                        if (profile.isFriend) {
                            getInstance().friendStore.add(profile.uid);
                        }
                    }
                }
            }
        }

        /** The uids of the stored profiles, in the order they were first stored. */
        public synchronized List<Long> getAllUids() {
            return new ArrayList<>(profiles.keySet());
        }
    }

    /** The official (service) accounts the user follows, by uid. */
    public static final class OfficialContactStore {
        private final Map<Long, UserProfileObject> contacts = new LinkedHashMap<>();

        /**
         * Saving a uid again replaces that contact; a null profile throws NullPointerException
         * when profile.uid is read.
         */
        public synchronized void save(UserProfileObject profile) {
            contacts.put(profile.uid, profile);
        }

        public synchronized List<UserProfileObject> queryAll() {
            return new ArrayList<>(contacts.values());
        }

        public synchronized void clear() {
            contacts.clear();
        }
    }

    /** Common contacts by uid, newest first. */
    public static final class CommonContactStore {
        /**
         * Entries stay in insertion order; the newest-first order comes only from the sort in
         * query.
         */
        private final Map<Long, CommonContactObject> contacts = new LinkedHashMap<>();

        /** At most limit contacts, the most recently used first. */
        public synchronized List<CommonContactObject> query(int limit) {
            List<CommonContactObject> list = new ArrayList<>(contacts.values());
            Collections.sort(list, new Comparator<CommonContactObject>() {
                @Override
                public int compare(CommonContactObject a, CommonContactObject b) {
                    // Compares b to a, so the order is descending: contacts with modifyTime 100
                    // and 200 come out 200 first.
                    return Long.compare(b.modifyTime, a.modifyTime);
                }
            });
            // With 5 contacts and limit 3 the first three are copied into a new list, not a view
            // of the sorted list. Limit 0 gives an empty list; a negative limit makes subList
            // throw IndexOutOfBoundsException.
            return list.size() > limit ? new ArrayList<>(list.subList(0, limit)) : list;
        }

        public synchronized void save(List<CommonContactObject> list) {
            if (list != null) {
                for (CommonContactObject contact : list) {
                    if (contact != null) {
                        contacts.put(contact.uid, contact);
                    }
                }
            }
        }
    }
}
