package unnamed;

import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The signed-in user's special-focus contacts: concern() adds one, unconcern() removes one. The
 * list is kept per user in the preferences; refresh() and sync() read it again after a sign-in,
 * clearCache() forgets the copy in memory.
 */
public final class UnconcernService {
    static final String KEY = "pref_concern_uids_";
    private static final UnconcernService INSTANCE = new UnconcernService();

    private Set<Long> uids;

    private UnconcernService() {
    }

    public static UnconcernService getInstance() {
        return INSTANCE;
    }

    private static String key() {
        return KEY + UserAccountManager.getInstance().getCurrentUid();
    }

    private synchronized Set<Long> uids() {
        if (uids == null) {
            uids = new LinkedHashSet<>();
            String saved = PreferenceStore.getString(key());
            if (!TextUtils.isEmpty(saved)) {
                for (String uid : saved.split(",")) {
                    long value = NumberUtils.parseLong(uid, 0L);
                    if (value > 0) {
                        uids.add(value);
                    }
                }
            }
        }
        return uids;
    }

    private synchronized void save() {
        PreferenceStore.putString(key(), TextUtils.join(",", uids()));
    }

    public synchronized Set<Long> getConcernedUids() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(uids()));
    }

    /** Adds the user; the callback gets the uid. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void concern(long uid, AsyncCallback callback) {
        synchronized (this) {
            uids().add(uid);
            save();
        }
        if (callback != null) {
            callback.onDataReceived(uid);
        }
    }

    /** Removes the user; the callback gets the uid. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void unconcern(long uid, AsyncCallback callback) {
        synchronized (this) {
            uids().remove(uid);
            save();
        }
        if (callback != null) {
            callback.onDataReceived(uid);
        }
    }

    public synchronized void refresh() {
        uids = null;
        uids();
    }

    public void sync() {
        refresh();
    }

    public synchronized void clearCache() {
        uids = null;
    }
}
