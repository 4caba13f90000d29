package unnamed;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space of the device's data partition, where the app's databases live.
 */
public final class DiskSpaceUtils {
    private DiskSpaceUtils() {
    }

    /** Bytes free for the app on the data partition. */
    public static long getAvailableSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getAvailableBytes();
    }
}
