package unnamed;

import android.graphics.Color;

/** Colour arithmetic of the themes: alpha changes and compositing a colour over a background. */
public final class ColorBlendUtils {
    private ColorBlendUtils() {
    }

    /** The colour with its alpha replaced by {@code alpha} (0..255). */
    public static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | ((alpha & 0xFF) << 24);
    }

    /** The colour with its alpha replaced by {@code ratio} (0..1) of full opacity. */
    public static int withAlphaRatio(int color, float ratio) {
        return withAlpha(color, Math.round(Math.max(0f, Math.min(1f, ratio)) * 255));
    }

    /** {@code foreground} drawn over {@code background} (source-over). */
    public static int composite(int foreground, int background) {
        int fa = Color.alpha(foreground);
        int ba = Color.alpha(background);
        int a = fa + ba * (255 - fa) / 255;
        if (a == 0) {
            return 0;
        }
        int r = channel(Color.red(foreground), fa, Color.red(background), ba, a);
        int g = channel(Color.green(foreground), fa, Color.green(background), ba, a);
        int b = channel(Color.blue(foreground), fa, Color.blue(background), ba, a);
        return Color.argb(a, r, g, b);
    }

    /** The opaque colour that {@code color} shows over {@code background}. */
    public static int resolveColor(int color, int background) {
        return composite(color, background);
    }

    private static int channel(int fc, int fa, int bc, int ba, int a) {
        return (fc * fa * 255 + bc * ba * (255 - fa)) / (a * 255);
    }
}
