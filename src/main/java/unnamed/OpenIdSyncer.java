/*
 * Collects open ids into one static set that only grows. The method is synchronized because
 * HashSet itself offers no thread safety.
 */
package unnamed;

import com.alibaba.wukong.idl.im.models.OpenIdExModel;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/** Keeps the ids of the users that synced messages came from. */
public final class OpenIdSyncer {
    private static final Set<Long> KNOWN = new HashSet<>();

    private OpenIdSyncer() {
    }

    public static synchronized void sync(Collection<OpenIdExModel> openIds) {
        if (openIds == null) {
            return;
        }
        for (OpenIdExModel m : openIds) {
            // Null entries and null ids are skipped, and a repeated id leaves the set unchanged.
            if (m != null && m.openId != null) {
                KNOWN.add(m.openId);
            }
        }
    }
}
