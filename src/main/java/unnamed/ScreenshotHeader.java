package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/** The top of a long screenshot: the visible chat captured as a picture, on the chat's colour. */
public class ScreenshotHeader {
    public final Bitmap bitmap;
    public final int backgroundColor;
    /** Where the title stands in the header; null when the screen has no title bar. */
    public Rect titleRect;

    public ScreenshotHeader(Bitmap bitmap, int backgroundColor) {
        this.bitmap = bitmap;
        this.backgroundColor = backgroundColor;
    }

    /** Keeps the title's place in the header; the title itself is already in the captured picture. */
    public void drawTitle(Rect rect, int padding, AvatarParams.NickParams nick) {
        if (rect == null) {
            return;
        }
        titleRect = new Rect(rect.left - padding, rect.top - padding, rect.right + padding, rect.bottom + padding);
    }

    public int getHeight() {
        return bitmap == null ? 0 : bitmap.getHeight();
    }

    /** Draws the header at the top of the canvas. */
    public void draw(Canvas canvas) {
        Paint backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        canvas.drawRect(0, 0, canvas.getWidth(), getHeight(), backgroundPaint);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, new Paint());
        }
    }
}
