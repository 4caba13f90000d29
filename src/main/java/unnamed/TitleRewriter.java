/*
 * Sets launch flags and a title extra on the navigation intent before the navigator starts it.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar7;

public final class TitleRewriter implements IntentRewriter {

    final String title;

    public TitleRewriter(String title) {
        this.title = title;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // setFlags replaces any flags already on the intent. CLEAR_TASK with NEW_TASK makes the
        // started page the only activity of a fresh task, so back cannot return to earlier pages.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);      // title
        return intent;
    }
}
