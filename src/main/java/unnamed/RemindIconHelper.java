package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.wukong.im.Message;

/** The remind icon beside a bubble: shown with the image a message names (extension "remindIcon"). */
public final class RemindIconHelper {
    private RemindIconHelper() {
    }

    public static void bind(Activity activity, Message message, ImageView view) {
        if (view == null) {
            return;
        }
        String mediaId = message == null ? null : message.extension("remindIcon");
        if (mediaId == null || mediaId.length() == 0) {
            view.setVisibility(View.GONE);
        } else {
            RemindIconLoader.load(mediaId, view);
            view.setVisibility(View.VISIBLE);
        }
    }
}
