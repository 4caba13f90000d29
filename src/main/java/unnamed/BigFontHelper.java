package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;

/**
 * The user's font size for mini apps: the system font scale and its level (0 normal, 1 large,
 * 2 larger from 1.3, 3 largest from 1.5). A listener hears the scale when it changed since it was
 * last resumed.
 */
public class BigFontHelper {
    public interface FontChangeListener {
        void fontChanged(float fontScale, int fontScaleLevel);
    }

    public FontChangeListener listener;
    private float lastScale = -1f;

    public BigFontHelper(FontChangeListener listener) {
        this.listener = listener;
    }

    public void onResume() {
        float scale = fontScale();
        if (lastScale >= 0f && scale != lastScale && listener != null) {
            listener.fontChanged(scale, level(scale));
        }
        lastScale = scale;
    }

    /** Adds the font scale and level to a mini app's start parameters. */
    public static void apply(Bundle startParams) {
        if (startParams != null) {
            float scale = fontScale();
            startParams.putString("fontSizeSetting", String.valueOf(scale));
            startParams.putString("fontSizeSettingLevel", String.valueOf(level(scale)));
        }
    }

    private static float fontScale() {
        Configuration config = AppContextHolder.getContext().getResources().getConfiguration();
        return config.fontScale;
    }

    private static int level(float scale) {
        return scale >= 1.5f ? 3 : scale >= 1.3f ? 2 : scale > 1f ? 1 : 0;
    }
}
