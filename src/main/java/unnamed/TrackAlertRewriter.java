/*
 * Rewrites a navigation intent so the opened page is asked for the alert page at the URL given at
 * construction.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

public final class TrackAlertRewriter implements IntentRewriter {

    final String alertUrl;

    public TrackAlertRewriter(String alertUrl){
        this.alertUrl = alertUrl;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtra("to_page", "to_alert_page");
        intent.putExtra("url", alertUrl);
        // Reuses an existing instance with everything above it cleared; NEW_TASK lets a
        // non-activity context start it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
