package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Copies every entry of the bundle into the intent. Existing extras with the same keys are
 * overwritten.
 */
public final class ExtrasRewriter implements IntentRewriter{

    final Bundle extras;

    public ExtrasRewriter(Bundle extras) {
        this.extras = extras;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.putExtras(extras);
        return intent;
    }
}
