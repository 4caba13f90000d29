package unnamed;

import android.net.Uri;

/**
 * Addresses that open a smart device's page, marked with the list they were opened from.
 */
public final class DeviceLinks {
    private DeviceLinks() {
    }

    public static Uri buildDeviceUri(String link, String from) {
        if (link == null) {
            return null;
        }
        Uri uri = Uri.parse(link);
        return from == null ? uri : uri.buildUpon().appendQueryParameter("from", from).build();
    }
}
