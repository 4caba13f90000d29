/*
 * Fills the intent for opening a post with the listener's post id, a request not to show the
 * keyboard and, when one was given, the post object.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class PostIntentRewriter implements IntentRewriter {
    final PostOpenerListener listener;
    final SNPostObject postObject;

    PostIntentRewriter(PostOpenerListener listener, SNPostObject post) {
        this.listener = listener;
        this.postObject = post;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        intent.setFlags(0x10000000);//NEW_TASK
        // The id comes from the listener, not the post, so it is set even when postObject is null.
        intent.putExtra("extra_post_id", listener.postId);
        intent.putExtra("extra_is_show_keyboard", false);
        if (postObject != null)
            intent.putExtra("extra_post_object", postObject);
        return intent;
    }
}
