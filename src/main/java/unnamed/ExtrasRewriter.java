/*
 * Copies every entry of a stored bundle into each intent it rewrites; a null bundle leaves the
 * intent unchanged.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.doraemon.navigator.IntentRewriter;

public final class ExtrasRewriter implements IntentRewriter {
    final Bundle extras;

    public ExtrasRewriter(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        if(this.extras != null) {
            // Keys already on the intent are replaced by the bundle's values.
            intent.putExtras(this.extras);
        }

        return intent;
    }
}
