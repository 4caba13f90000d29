package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.doraemon.navigator.IntentRewriter;

/** Hands the bundle's values to the page that the navigator opens. */
public final class BundleNavigationCallback implements IntentRewriter {
    private final Bundle bundle;

    public BundleNavigationCallback(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }
}
