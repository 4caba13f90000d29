/*
 * Adds the captured user id to an outgoing navigation intent as the long extra user_id and returns
 * the same intent.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar0;

public final class UserIdIntentRewriter implements IntentRewriter {

    final long userId;

    public UserIdIntentRewriter(long userId) {
        this.userId = userId;
    }

    @Override
    public Intent onIntentRewrite(Intent intent) {
        dex2jar0.mark(dex2jar0.isEnabled() ? 1 : 0);
        intent.putExtra("user_id", userId);
        return intent;
    }
}
