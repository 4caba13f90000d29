/*
 * Watermarks a view with the signed-in user's name when a conversation is given; nothing happens
 * until apply() is called.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.widgets.WaterDrawable;
import com.alibaba.wukong.im.Conversation;

/** Marks a page that shows a conversation's content with the signed-in user's name as a watermark. */
public class SensitiveInfoHandler {
    private final Conversation conversation;
    private final View view;

    public SensitiveInfoHandler(Conversation conversation, View view) {
        this.conversation = conversation;
        this.view = view;
    }

    public void apply() {
        // Only an ImageView can take the drawable. Any other view, or a null conversation, is left
        // untouched and keeps its visibility.
        if (conversation == null || !(view instanceof ImageView)) {
            return;
        }
        WaterDrawable drawable = new WaterDrawable(view.getContext());
        drawable.enabled = true;
        drawable.userName = UserAccountManager.getInstance().getUserName();
        ((ImageView) view).setImageDrawable(drawable);
        // The view is made visible only after the drawable has been set.
        view.setVisibility(View.VISIBLE);
    }
}
