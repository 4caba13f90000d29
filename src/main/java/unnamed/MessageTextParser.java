package unnamed;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.wukong.im.Message;

/** The text of a chat bubble: its size, and its text with emotions drawn. */
public final class MessageTextParser {
    private MessageTextParser() {
    }

    /** The view's text size in sp; the given default when the view has none. */
    public static float resolveTextSize(TextView view, float defaultSize) {
        if (view == null || view.getTextSize() <= 0) {
            return defaultSize;
        }
        return view.getTextSize() / view.getResources().getDisplayMetrics().scaledDensity;
    }

    /** Shows text in view, with emotions at fontSize (sp). */
    public static void setText(Activity activity, Message message, TextView view, String text, float fontSize, int spanCount) {
        view.setText(RichTextParser.parse(activity != null ? activity : view.getContext(), text, fontSize, false));
    }
}
