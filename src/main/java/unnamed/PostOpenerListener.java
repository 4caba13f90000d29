package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;

/** A tap that opens the post's detail page at once, with the post when it is at hand. */
public final class PostOpenerListener implements View.OnClickListener {
    final Activity activity;
    final long postId;
    final SNPostObject post;

    public PostOpenerListener(Activity activity, long postId, SNPostObject post) {
        this.activity = activity;
        this.postId = postId;
        this.post = post;
    }

    @Override
    public void onClick(View v) {
        ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity)
                .to("https://qr.example/page/work_circle_detail", new PostIntentRewriter(this, post));
    }
}
