package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/** Starts the download of a new version that an update check found. */
public final class UpgradeHelper {
    private UpgradeHelper() {
    }

    /** Opens the new package's address; quiet leaves out the tip when there is nothing to fetch. */
    public static void startUpgrade(Activity activity, UpdateInfo info, boolean quiet) {
        if (!AppUtils.isActivityAlive(activity)) {
            return;
        }
        if (info == null || TextUtils.isEmpty(info.url)) {
            if (!quiet) {
                AppUtils.showToast(com.alibaba.android.rimet.R.string.load_error);
            }
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
