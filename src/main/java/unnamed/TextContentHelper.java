package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.wukong.im.Message;

/** The text of a bubble as last bound, and the touch listener its views share. */
public final class TextContentHelper {
    final Activity activity;
    final View rootView;
    final TextView contentText;
    public View.OnTouchListener touchListener;
    Message message;
    String text;

    public TextContentHelper(Activity activity, View rootView, TextView contentText) {
        this.activity = activity;
        this.rootView = rootView;
        this.contentText = contentText;
    }

    public void bind(Message message, String text, boolean isToMessage, float fontSize, boolean clickable, int spanCount) {
        this.message = message;
        this.text = text;
    }
}
