package unnamed;

import android.app.Activity;
import android.view.View;

import com.alibaba.wukong.im.Message;

/**
 * A row's feedback state: a row whose message the user liked (its local "liked" extra, set by
 * ChatConstants.like) shows as activated, while the row allows feedback.
 */
public class InteractionViewHolder {
    public Activity activity;
    public View rootView;
    public boolean outgoing;
    public boolean enabled;

    public void bind(Message message, boolean showLikes) {
        if (rootView == null) {
            return;
        }
        boolean liked = message != null && message.localExtras() != null
            && "true".equals(message.localExtras().get("liked"));
        rootView.setActivated(enabled && showLikes && liked);
    }
}
