/*
 * Rewrites the forward page's navigation intent so it carries the sticker wrapper under
 * EmotionForwardHelper.EXTRA_EMOTION. The intent is changed in place and returned; the helper
 * reference is stored but the rewrite reads only the wrapper.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.android.dingtalkim.imtools.EmotionObjectWrapper;
import com.alibaba.doraemon.navigator.IntentRewriter;

/** Puts the sticker to forward into the forward page's intent. */
public final class EmotionForwardHelper$1 implements IntentRewriter {
    final EmotionForwardHelper helper;
    final EmotionObjectWrapper wrapper;

    public EmotionForwardHelper$1(EmotionForwardHelper helper, EmotionObjectWrapper wrapper) {
        this.helper = helper;
        this.wrapper = wrapper;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        intent.putExtra(EmotionForwardHelper.EXTRA_EMOTION, wrapper);
        return intent;
    }
}
