package unnamed;

import com.alibaba.alimei.cspace.model.DentryModel;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The space files that the on-device reader failed to open in this run: they are not offered to it again. */
public final class PreviewFailureRecorder {
    private static final Set<String> FAILED = Collections.synchronizedSet(new HashSet<String>());

    private PreviewFailureRecorder() {
    }

    private static String key(DentryModel dentry) {
        return dentry.getSpaceId() + ":" + dentry.getServerId();
    }

    public static void record(DentryModel dentry) {
        if (dentry != null) {
            FAILED.add(key(dentry));
        }
    }

    public static boolean hasFailed(DentryModel dentry) {
        return dentry != null && FAILED.contains(key(dentry));
    }
}
