/*
 * Turns a YuvImage into a JPEG file with a text label drawn on it. The frame is first
 * JPEG-compressed in memory and decoded into a Bitmap. addTextToBmp then draws the label on a
 * mutable copy at one of nine positions, and the result is written at quality 100 under the app's
 * external files directory. Every failure ends in an empty-string return rather than an exception.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ScreenshotSaver {

  /**
   * Returns the new file's absolute path. It returns an empty string when an argument is null,
   * decoding fails, compress reports false, or anything throws.
   */
  static String saveWatermarkedJpeg(YuvImage image, TextStyle params) {
    if (image == null || params == null)
      return "";
    // params.end serves as the in-memory JPEG quality, params.start as the text size,
    // params.weight as the label position, and params.color and params.label as the text.
    Bitmap bmp = yuvToBitmap(image, params.end);
    if (bmp == null)
      return "";
    // maskBmp is either a labelled copy, with bmp recycled, or bmp itself when there is no label
    // to draw.
    Bitmap maskBmp = addTextToBmp(AppContextHolder.getInstance().getContext(), bmp, params);
    FileOutputStream fos = null;
    try {
      // getExternalFilesDir returns null when external storage is unavailable; the resulting
      // exception is caught below and yields an empty string.
      File dir = getCaptureDir();
      if (!dir.exists()) {
        dir.mkdirs();
      }
      // The file name is conf_screenshot_ followed by the current time in milliseconds and .jpg.
      String filePath = dir.getAbsolutePath() + File.separator + "conf_screenshot_" + System.currentTimeMillis() + ".jpg";
      fos = new FileOutputStream(filePath);
      if (maskBmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
        return filePath;
      }
      return "";
    } catch (Throwable throwable) {
      throwable.printStackTrace();
      return "";
    } finally {
      // Once opened, the stream is closed on every path, returns included; a close error is only
      // printed.
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

    /**
     * Returns a mutable copy with the label drawn, or the input bitmap itself when the context,
     * bitmap, params or label is missing. When a copy is returned the input is recycled, so
     * callers must use only the returned bitmap.
     */
    private static Bitmap addTextToBmp(Context ctx, Bitmap bitmap, TextStyle params) {
        Paint p;
        Bitmap result;
        Canvas canvas;
        Rect bounds;
        Rect padding;
        if (ctx != null && bitmap != null && params != null && !TextUtils.isEmpty(params.label)) {
            p = new Paint();
            p.setColor(ColorParser.parseColor(params.color));
            p.setTextSize((float) params.start);
            bounds = new Rect();
            p.getTextBounds(params.label, 0, params.label.length(), bounds);
            p.setAntiAlias(true);
            Config config = bitmap.getConfig();
            p.setDither(true);
            p.setFilterBitmap(true);
            // The copy keeps the source config, or uses ARGB_8888 when getConfig returns null; it
            // must be mutable for the Canvas to draw on it.
            result = bitmap.copy(config != null ? config : Config.ARGB_8888, true);
            canvas = new Canvas(result);
            padding = new Rect();
            int paddingLeft = 0;
            // Width and height minus 12; together with the 6-pixel offset added when drawing, this
            // keeps the label 6 pixels inside the edges.
            int paddingRight = result.getWidth() - 12;
            int paddingtop = 0;
            int paddingBottom = result.getHeight() - 12;
            if (bounds != null && padding != null) {
                // weight picks a 3x3 grid: 1 to 3 are the top row (left, center, right), 4 to 6
                // the middle row, 7 to 9 the bottom row, and any other value acts like 7. Example:
                // 1000x600 bitmap, 200x40 text, weight 9 gives paddingRight 988, paddingBottom
                // 588, and the rect (788, 548, 988, 588).
                switch (params.weight) {
                    case 1:
                        padding.set(paddingLeft + 0, paddingtop + 0, paddingLeft + bounds.width(), paddingtop + bounds.height());
                        break;
                    case 2:
                        padding.set(paddingLeft + ((paddingRight - bounds.width()) / 2), paddingtop + 0, paddingLeft + ((paddingRight + bounds.width()) / 2), paddingtop + bounds.height());
                        break;
                    case 3:
                        padding.set(paddingLeft + (paddingRight - bounds.width()), paddingtop + 0, paddingLeft + paddingRight, paddingtop + bounds.height());
                        break;
                    case 4:
                        padding.set(paddingLeft + 0, paddingtop + ((paddingBottom - bounds.height()) / 2), paddingLeft + bounds.width(), paddingtop + ((bounds.height() + paddingBottom) / 2));
                        break;
                    case 5:
                        padding.set(paddingLeft + ((paddingRight - bounds.width()) / 2), paddingtop + ((paddingBottom - bounds.height()) / 2), paddingLeft + ((paddingRight + bounds.width()) / 2), paddingtop + ((bounds.height() + paddingBottom) / 2));
                        break;
                    case 6:
                        padding.set(paddingLeft + (paddingRight - bounds.width()), paddingtop + ((paddingBottom - bounds.height()) / 2), paddingLeft + paddingRight, paddingtop + ((bounds.height() + paddingBottom) / 2));
                        break;
                    case 7:
                        padding.set(paddingLeft + 0, paddingtop + (paddingBottom - bounds.height()), paddingLeft + bounds.width(), paddingtop + paddingBottom);
                        break;
                    case 8:
                        padding.set(paddingLeft + ((paddingRight - bounds.width()) / 2), paddingtop + (paddingBottom - bounds.height()), paddingLeft + ((bounds.width() + paddingRight) / 2), paddingtop + paddingBottom);
                        break;
                    case 9:
                        padding.set(paddingLeft + (paddingRight - bounds.width()), paddingtop + (paddingBottom - bounds.height()), paddingLeft + paddingRight, paddingtop + paddingBottom);
                        break;
                    default:
                        padding.set(paddingLeft + 0, paddingtop + (paddingBottom - bounds.height()), paddingLeft + bounds.width(), paddingtop + paddingBottom);
                        break;
                }
            }
            // drawText takes a baseline, so the label sits at rect left + 6 with its baseline at
            // rect bottom + 6. In the weight 9 example that is x 794, baseline 594 on a
            // 600-pixel-high image.
            canvas.drawText(params.label, (float) (padding.left + 6), (float) (padding.bottom + 6), p);
        } else {
            result = null;
        }
        if (result == null) {
            result = bitmap;
        }
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    /**
     * Compresses the whole frame to JPEG at the given quality into memory and decodes it back;
     * BitmapFactory returns null when decoding fails.
     */
    private static Bitmap yuvToBitmap(YuvImage image, int quality) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, image.getWidth(), image.getHeight()), quality, os);
        Bitmap bmp = BitmapFactory.decodeByteArray(os.toByteArray(), 0, os.size());
        try {
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmp;
    }

    public static File getCaptureDir() {
        // An app-specific subdirectory, mozi/captures, inside the external files area.
        return AppContextHolder.getInstance().getContext().getExternalFilesDir("mozi/captures");
    }
}
