package unnamed;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.alibaba.android.dingtalk.livebase.VideoPlayerMenuListener;
import com.alibaba.android.dingtalk.player.VideoPlayerStatus;
import com.alibaba.android.rimet.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The video player's shared helpers: its long-press menu, where each video (by key) was left in
 * this run, the cookie that its requests carry, and its failure reports.
 */
public final class VideoPlayerHelper {
    private static final Map<String, VideoPlayerStatus> STATUS = new ConcurrentHashMap<>();
    private static volatile String cookie = "";

    private VideoPlayerHelper() {
    }

    /** The menu of a long press: forward the video; the listener hears the chosen entry. */
    public static AlertDialog showMenu(Context context, final VideoPlayerMenuListener listener) {
        return new AlertDialog.Builder(context)
                .setItems(new CharSequence[]{context.getString(R.string.chat_forward_yes)}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onMenuItemClick(which);
                        }
                    }
                }).show();
    }

    /** Keeps where the video was left; a null key or status keeps nothing. */
    public static void saveStatus(String key, VideoPlayerStatus status) {
        if (key != null && status != null) {
            STATUS.put(key, status);
        }
    }

    public static VideoPlayerStatus getStatus(String key) {
        return key == null ? null : STATUS.get(key);
    }

    /** The cookie of the signed-in session that video requests carry; empty before any. */
    public static String getCookie() {
        return cookie;
    }

    public static void setCookie(String value) {
        cookie = value == null ? "" : value;
    }

    public static void report(Map<String, String> props) {
        VideoLogger.log("video report %s", String.valueOf(props));
    }
}
