package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.io.ByteArrayOutputStream;

/** Bitmaps: as PNG bytes to share, and the watermark tile of an organisation's screens. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static byte[] toImageData(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** A tile with the organisation and user names written across it, turned by -20 degrees. */
    public static Bitmap createWaterMarkBitmap(Context context, String orgName, String userName, int textColor) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (160 * density);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(textColor);
        paint.setTextSize(12 * density);
        canvas.rotate(-20, size / 2f, size / 2f);
        if (orgName != null) {
            canvas.drawText(orgName, 10 * density, size / 2f - 8 * density, paint);
        }
        if (userName != null) {
            canvas.drawText(userName, 10 * density, size / 2f + 10 * density, paint);
        }
        return bitmap;
    }
}
