/*
 * Renders the activity's content view into a small RGB_565 bitmap sized by the track snapshot
 * dimens, and returns null when anything fails. rasterize scales the view by one factor so that
 * one side fits exactly, and whatever overflows on the other side is cut off.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 快照服务
 *
 */
public final class TrackSnapshotUtil {
    public static Bitmap takeSnapshot(Activity activity) {
        FrameLayout decorView;
        final int snapshotWidth;
        final int snapshotHeight;
        Bitmap bitmap;
        try {
            // Draws android.R.id.content rather than the whole decor view, so window decoration
            // around it is left out.
            decorView = (FrameLayout)activity.getWindow().getDecorView().getRootView().findViewById(android.R.id.content);
            snapshotWidth = (int)activity.getResources().getDimension(R.dimen.track_snapshot_width);
            snapshotHeight = (int)activity.getResources().getDimension(R.dimen.track_snapshot_height);
            bitmap = rasterize(decorView, snapshotWidth, snapshotHeight);
        } catch (Throwable throwable) {
            TrackLogger.logException(throwable, "TrackSnapshotUtil.takeSnapshot");
            bitmap = null;
        }
        return bitmap;
    }

    private static Bitmap rasterize(View view, float snapshotWidth, float snapshotHeight) {
        Bitmap bitmap;
        if (view == null) {
            bitmap = null;
        } else {
            try {
                float viewHeight = (float)view.getHeight();
                float viewWidth = (float)view.getWidth();
                float viewRatio = viewWidth / viewHeight;
                float snapshotRatio = snapshotWidth / snapshotHeight;
                float scaleX;
                float scaleY;
                // Both branches give one scale for both axes. A view wider than the snapshot ratio
                // scales by snapshotHeight/viewHeight and loses its right side; otherwise it
                // scales by snapshotWidth/viewWidth and loses its bottom. Example: a 1080x1920
                // view into 200x300 takes the else branch with scale about 0.185, giving a drawn
                // height of about 356, so about 56 pixels fall below the bitmap.
                if (viewRatio > snapshotRatio) {
                    float fixWidth = snapshotWidth / (snapshotWidth / snapshotHeight * viewHeight);
                    float fixHeight = snapshotHeight / viewHeight;
                    scaleX = fixWidth;
                    scaleY = fixHeight;
                } else {
                    float fixWidth = snapshotWidth / viewWidth;
                    float fixHeight = snapshotHeight / (snapshotHeight / snapshotWidth * viewWidth);
                    scaleX = fixWidth;
                    scaleY = fixHeight;
                }
                // RGB_565 uses two bytes per pixel and has no alpha channel.
                bitmap = Bitmap.createBitmap((int)snapshotWidth, (int)snapshotHeight, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                canvas.scale(scaleX, scaleY);
                view.draw(canvas);
            } catch (Throwable throwable) {
                TrackLogger.logException(throwable, "TrackSnapshotUtil.rasterize");
                bitmap = null;
            }
        }
        return bitmap;
    }
}
