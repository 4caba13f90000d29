package unnamed;

import com.alibaba.android.dingtalk.userbase.model.LocalContactObject;

import java.util.List;

/** The phone's address book, as the screens that save contacts to it look them up. */
public final class LocalContactManager {
    private static final LocalContactManager INSTANCE = new LocalContactManager();
    private final ContactStore store = new ContactStore();

    private LocalContactManager() {
    }

    public static LocalContactManager getInstance() {
        return INSTANCE;
    }

    public ContactStore getContactStore() {
        return store;
    }

    /** Finds the phone's contacts by number. */
    public static final class ContactStore {
        /** The first contact with the number, or null. */
        public LocalContactObject findContact(String mobile) {
            List<LocalContactObject> found = ContactUtils.queryLocalContacts(0L, mobile);
            return found.isEmpty() ? null : found.get(0);
        }
    }
}
