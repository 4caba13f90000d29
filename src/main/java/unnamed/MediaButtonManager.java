/*
 * Lazily created singleton that stores a click listener and registers the app's VoIP media button
 * receiver with the audio service, so that media button events are routed to that receiver.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;

import com.alibaba.android.teleconf.service.VoIPMediaButtonReceiver;
import com.pnf.dex2jar6;

public class MediaButtonManager {
    private static volatile MediaButtonManager instance;
    public MediaButtonManager.Listener listener = null;

    /**
     * Double-checked locking on a volatile field, so only the first caller creates the instance.
     */
    public static MediaButtonManager getInstance() {
        if (instance == null) {
            synchronized (MediaButtonManager.class) {
                if (instance == null) {
                    instance = new MediaButtonManager();
                }
            }
        }

        return instance;
    }

    public final void registerMediaButton(MediaButtonManager.Listener listener) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // The listener is stored before registration, so it stays set even when registration
        // fails.
        this.listener = listener;
        Context context = AppContextHolder.getInstance().getContext();

        // Any failure from the audio service is swallowed. In that case the listener is set but no
        // receiver is registered.
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            ComponentName componentName = new ComponentName(context.getPackageName(), VoIPMediaButtonReceiver.class.getName());
            audioManager.registerMediaButtonEventReceiver(componentName);
        } catch (Exception e) {
        }

    }

    public interface Listener {
        void onClick();
    }
}
