/*
 * Fills the intent that opens the post detail page with the post's id, the post itself and a
 * request not to show the keyboard.
 */
package unnamed;

import android.content.Intent;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.doraemon.navigator.IntentRewriter;

final class PostDetailIntentRewriter implements IntentRewriter {
    final SNPostObject post;
    final PostDetailCallback callback;

    PostDetailIntentRewriter(PostDetailCallback callback, SNPostObject postObject) {
        this.callback = callback;
        this.post = postObject;
    }

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        // With a null post the intent comes back untouched; otherwise setFlags replaces any flags
        // it already had.
        if (post != null) {
            intent.setFlags(0x10000000);//NEW_TASK
            intent.putExtra("extra_is_show_keyboard", false);
            intent.putExtra("extra_post_id", post.postId);
            intent.putExtra("extra_post_object", post);

        }
        return intent;
    }
}
