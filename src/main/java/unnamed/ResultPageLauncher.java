package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

/**
 * Ends a sign-in step with its result: goes on to the page of the result's action (actionUrl),
 * handing it the extras and the result's texts; secondUrl is the other way on that the page offers
 * when showSecond is set.
 */
public final class ResultPageLauncher {
    private final Activity activity;

    public ResultPageLauncher(Activity activity) {
        this.activity = activity;
    }

    public boolean show(final int iconRes, final String title, final String result, final String content, final String actionText,
                        String actionUrl, final Intent extras, final String secondUrl, final boolean showSecond) {
        if (activity == null || actionUrl == null) {
            return false;
        }
        return ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to(actionUrl, new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent intent) {
                if (extras != null && extras.getExtras() != null) {
                    intent.putExtras(extras.getExtras());
                }
                intent.putExtra("result_icon", iconRes);
                intent.putExtra("result_title", title);
                intent.putExtra("result_text", result);
                intent.putExtra("result_content", content);
                intent.putExtra("result_action", actionText);
                if (showSecond) {
                    intent.putExtra("result_second_url", secondUrl);
                }
                return intent;
            }
        });
    }
}
