/*
 * Keeps one random UUID per process: getUuid creates it on first call and returns the same value
 * afterwards, while refreshUuid replaces it unconditionally.
 */
package unnamed;

import android.text.TextUtils;

import java.util.UUID;

public final class DeviceUuid {

    private static String cachedUuid = null;

    public static String getUuid() {
        if (TextUtils.isEmpty(cachedUuid)) {
            cachedUuid = UUID.randomUUID().toString();
        }
        return cachedUuid;
    }

    /**
     * 更新uuid
     *
     * @return 返回新的uuid
     */
    public static String refreshUuid() {
        cachedUuid = UUID.randomUUID().toString();

        return cachedUuid;
    }
}
