package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * An incoming call or conference offered to the user: shown in the foreground when it may be,
 * else as a notification (with ringing) until it is opened or closes.
 */
public abstract class ConfSession {

    public interface SessionListener {
        void onClosed();
    }

    private SessionListener listener;
    private boolean closed;

    public void setListener(SessionListener listener) {
        this.listener = listener;
    }

    /** Starts the session's own work, such as its timeout. */
    public void start() {
    }

    /** Shown as a notification: the session's own work starts. */
    public void onShow() {
        start();
    }

    public void onHide() {
    }

    /** The session is over: its listener hears it once. */
    public void onDismiss() {
        if (!closed) {
            closed = true;
            SessionListener current = listener;
            if (current != null) {
                current.onClosed();
            }
        }
    }

    public final void finish() {
        onDismiss();
    }

    /** Opens the session's screen. */
    public void onClick(Context context) {
        Intent intent = createIntent(context);
        if (intent != null && context != null) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        dismiss(context);
    }

    public void dismiss(Context context) {
    }

    public boolean isDismissible() {
        return true;
    }

    public boolean isDisabled() {
        return false;
    }

    public boolean isBlocked() {
        return false;
    }

    /** Whether the screen may open at once rather than as a notification. */
    public boolean isForegroundAllowed() {
        return !isDisabled() && !isBlocked();
    }

    public boolean shouldRing() {
        return !isDisabled();
    }

    public boolean shouldShowNotification() {
        return !isDisabled();
    }

    /** The notification's text. */
    public String getMessage(Context context) {
        return getNotificationTitle(context);
    }

    public String getNotificationTitle(Context context) {
        return null;
    }

    /** The intent that opens the session's screen. */
    public Intent createIntent(Context context) {
        return getNavigationIntent(context);
    }

    public Intent getNavigationIntent(Context context) {
        return null;
    }
}
