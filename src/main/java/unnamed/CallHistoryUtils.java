package unnamed;

import com.alibaba.wukong.im.Message;

/** A call record's length as "m:ss", from the message's extension "duration" (seconds); "" without one. */
public final class CallHistoryUtils {
    private CallHistoryUtils() {
    }

    public static String getDuration(Message message) {
        long seconds = message == null ? 0 : NumberUtils.parseLong(message.extension("duration"), 0L);
        if (seconds <= 0) {
            return "";
        }
        return String.format(java.util.Locale.US, " %d:%02d", seconds / 60, seconds % 60);
    }
}
