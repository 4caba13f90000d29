package unnamed;

import android.os.Build;

/** Whether screens draw under a translucent status bar, which the platform offers from API 19. */
public final class ImmersiveUtils {
    private ImmersiveUtils() {
    }

    public static boolean isImmersiveEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
