// Stand-in for the recorder SDK's page router: no controller chain is configured, so pages are opened by URL.
package com.taobao.taopai.business.bizrouter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class TPControllerManager {
    private final Activity activity;

    private TPControllerManager(Activity activity) {
        this.activity = activity;
    }

    public static TPControllerManager getInstance(Activity activity) {
        return new TPControllerManager(activity);
    }

    /** The next page of the configured chain; there is none, so nothing is opened. */
    public boolean next(Bundle bundle) {
        return false;
    }

    public boolean nextTo(String url, Bundle bundle) {
        if (url == null) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(activity.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
