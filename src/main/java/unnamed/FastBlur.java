package unnamed;

import android.graphics.Bitmap;

/**
 * Blurs a picture in Java: a box blur of the given radius, run horizontally and then vertically
 * over each colour channel and alpha. The input stays unchanged; a radius below 1 gives a copy.
 */
public final class FastBlur {

    private FastBlur() {
    }

    public static Bitmap blur(Bitmap source, int radius) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        boxPass(pixels, tmp, w, h, radius, 1, w);
        boxPass(tmp, pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel with its neighbours along one direction: lines of length len, count
     * lines, step between pixels of a line, lineStep between lines.
     */
    private static void boxPass(int[] in, int[] out, int len, int count, int radius, int step, int lineStep) {
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            int n = 0;
            for (int i = -radius; i <= radius; i++) {
                if (i >= 0 && i < len) {
                    int p = in[base + i * step];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    n++;
                }
            }
            for (int i = 0; i < len; i++) {
                out[base + i * step] = (int) ((a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n));
                int leave = i - radius;
                if (leave >= 0) {
                    int p = in[base + leave * step];
                    a -= p >>> 24; r -= (p >> 16) & 0xff; g -= (p >> 8) & 0xff; b -= p & 0xff;
                    n--;
                }
                int enter = i + radius + 1;
                if (enter < len) {
                    int p = in[base + enter * step];
                    a += p >>> 24; r += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
                    n++;
                }
            }
        }
    }
}
