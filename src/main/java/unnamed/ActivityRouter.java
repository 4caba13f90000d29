package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Opens the app page that a URL names, through the app's navigator, handing it the extras.
 */
public final class ActivityRouter {

    private ActivityRouter() {
    }

    /**
     * packageName and category narrow the pages that may open (this app's, any category, when null);
     * the rewriter may still change the intent after the extras are put in. False when nothing opens.
     */
    public static boolean open(Activity activity, String url, final Bundle extras, String packageName,
            String category, final IntentRewriter rewriter) {
        if (activity == null || url == null) {
            return false;
        }
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        return navigator.from(activity).to(url, packageName, category, new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                if (extras != null) {
                    intent.putExtras(extras);
                }
                return rewriter == null ? intent : rewriter.onIntentRewrite(intent);
            }
        });
    }
}
