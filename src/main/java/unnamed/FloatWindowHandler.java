/*
 * Process-wide singleton that holds the floating window's view, layout parameters and window
 * manager, and manages its faded look and stored screen position. It is itself the Runnable posted
 * to its Handler: scheduleFadeOut runs it after 2000 ms to switch to the faded look, and detach,
 * like a touch-down in the touch listener, removes that pending post. The position is kept as an
 * "x:y" string under one preference key, read back by readLocation, and cleared when it cannot be
 * parsed or when attaching fails. The touch and click listeners read and write its public fields
 * directly.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.pnf.dex2jar6;

import java.lang.ref.WeakReference;

public class FloatWindowHandler implements Runnable {
    static final String KEY_LOCATION = "track_float_window_location";
    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile FloatWindowHandler sInstance = null;
    public Context context = null;
    public WeakReference<View.OnClickListener> clickListenerRef = null;
    public boolean fading = false;
    public Handler handler;
    public View floatView = null;
    public WindowManager.LayoutParams layoutParams = null;
    public LayoutInflater layoutInflater = null;
    public WindowManager windowManager = null;

    private FloatWindowHandler() {
    }

    public static FloatWindowHandler getInstance() {
        if (sInstance == null) {
            synchronized (FloatWindowHandler.class) {
                if (sInstance == null) {
                    sInstance = new FloatWindowHandler();
                }
            }
        }
        return sInstance;
    }

    /**
     * Removes the view from the window manager, cancels any pending fade and drops the view
     * reference. A failed removal is logged and the cleanup still goes on. Does nothing when no
     * view is attached.
     */
    public final void detach() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        if (this.floatView != null) {
            try {
                this.windowManager.removeView(this.floatView);
            } catch (Exception e) {
                TrackLogger.logException(e, "FloatWindowHandler.detachFloatWindow");
            }
            if (this.handler != null) {
                this.handler.removeCallbacks(this);
            }
            this.floatView = null;
        }
    }

    /**
     * Without a handler no fade is scheduled and the window stays at full strength.
     */
    public void scheduleFadeOut() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        if (this.handler != null) {
            this.handler.postDelayed(this, 2000);
        }
    }

    /**
     * The flag is stored even when no view exists, and the view is restyled only when present. The
     * faded look uses the fade background and 40% icon alpha, and the normal look uses the plain
     * background and full alpha.
     */
    public void setFade(boolean fade) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        this.fading = fade;
        if (this.floatView != null) {
            if (this.fading) {
                this.floatView.findViewById(R.id.fw_bg).setBackgroundResource(R.drawable.track_bg_float_window_fade);
                this.floatView.findViewById(R.id.fw_icon).setAlpha(0.4f);
                return;
            }
            this.floatView.findViewById(R.id.fw_bg).setBackgroundResource(R.drawable.track_bg_float_window);
            this.floatView.findViewById(R.id.fw_icon).setAlpha(1.0f);
        }
    }

    @Override
    public void run() {
        setFade(true);
    }

    /**
     * Fills result with the stored x and y, defaulting to 0 and 200; e.g. a stored "540:800" gives
     * {540, 800}. A non-numeric part is logged and the stored value removed. result keeps both
     * defaults if x failed, or the parsed x and the default y if only y failed.
     */
    public void readLocation(int[] result) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        result[0] = 0;
        result[1] = 200;
        String value = PreferenceStore.getString(KEY_LOCATION);
        if (!TextUtils.isEmpty(value)) {
            String[] parts = value.split(":");
            try {
                result[0] = Integer.parseInt(parts[0]);
                result[1] = Integer.parseInt(parts[1]);
            } catch (NumberFormatException ex) {
                TrackLogger.logException(ex, "readLocation");
                clearLocation();
            }
        }
    }

    /** The window was just added: it shows at full strength, then fades after a while. */
    public void onAttached() {
        setFade(false);
        scheduleFadeOut();
    }

    /** Adding the window failed: a stored location may be what put it out of reach, so it is forgotten. */
    public static void onAttachFailed() {
        clearLocation();
    }

    public static void clearLocation() {
        PreferenceStore.remove(KEY_LOCATION);
    }
}
