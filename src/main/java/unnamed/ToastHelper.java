package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.doraemon.Doraemon;

/**
 * Short messages on screen.
 */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void show(Context context, CharSequence text) {
        if (context != null && text != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** The shared instance, for the callers that show a string resource. */
    public static final class Holder {
        private static final Holder INSTANCE = new Holder();

        private Holder() {
        }

        public static Holder getInstance() {
            return INSTANCE;
        }

        /** Shows the string resource; duration is a Toast length. */
        public void show(int textId, int duration) {
            Context context = Doraemon.getContext();
            Toast.makeText(context, context.getString(textId), duration).show();
        }
    }
}
