/*
 * Adds flags so navigation reuses an existing instance of the target activity and clears the
 * activities above it.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;

public final class TrackNavigatorFlagRewriter implements IntentRewriter {
    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP); //set flags
        return intent;
    }
}
