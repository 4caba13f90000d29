package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A long screenshot of a chat: the header (the visible chat) and the rows of the picked messages
 * below it, on the chat's background, built once into one picture.
 */
public class ScreenshotHelper {

    /** Told of screenshots that the system takes of a chat. */
    public interface ScreenshotListener {
        void onScreenshotReady(Object info);

        void onScreenshotTaken();
    }

    public Builder builder;
    /** The picture, once built. */
    public Bitmap result;

    public ScreenshotHelper(int width, int height, Drawable background, int backgroundColor) {
        builder = new Builder(width, height, background, backgroundColor);
    }

    public void attachHeader(ScreenshotHeader header) {
        if (builder != null) {
            builder.header = header;
        }
    }

    /** A message row's picture, added below the earlier ones. */
    public void addRow(Bitmap row) {
        if (builder != null && row != null) {
            builder.rows.add(row);
        }
    }

    /** The built picture; the same one whether or not the view's option is checked. */
    public Bitmap getBitmap(boolean checked) {
        return result;
    }

    public static class Builder {
        final int width;
        final int height;
        final Drawable background;
        final int backgroundColor;
        ScreenshotHeader header;
        final List<Bitmap> rows = new ArrayList<>();

        Builder(int width, int height, Drawable background, int backgroundColor) {
            this.width = width;
            this.height = height;
            this.background = background;
            this.backgroundColor = backgroundColor;
        }

        public Bitmap build() {
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(backgroundColor);
            if (background != null) {
                background.setBounds(0, 0, width, height);
                background.draw(canvas);
            }
            int top = 0;
            if (header != null) {
                header.draw(canvas);
                top = header.getHeight();
            }
            Paint paint = new Paint();
            for (Bitmap row : rows) {
                canvas.drawBitmap(row, 0, top, paint);
                top += row.getHeight();
            }
            return bitmap;
        }
    }
}
