/*
 * Exercises the image widget node from properties to a bound view: a 40x20 PNG is written to the
 * cache directory and three keyed properties, one of them that file's path, are set on the node.
 * It is then measured, asked to create a view and asked to bind it, and the assertions pin the
 * measured size, the view class, crop scaling and the decoded bitmap.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.widgets.RoundedImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageWidgetNodeTest {
    @Test
    public void measuresByAspectRatioAndLoadsItsPictureThroughTheAppAdapter() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File picture = new File(context.getCacheDir(), "widget.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The picture must exist on disk before binding, since the node gets only its path;
            // its 40-pixel width lets the last assertion tell the drawable came from this file.
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageWidgetNode node = new ImageWidgetNode();
        node.a(7594222789952419722L, 2.0d);
        node.a(1015096712691932083L, 2);
        node.a(3520785955321526846L, picture.getAbsolutePath());

        // Width is exact at 200 and height capped at 500, so the expected height of 100 is 200
        // divided by the 2.0 set above, well under the cap.
        node.g(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        assertEquals(200, node.ax);
        assertEquals(100, node.ay);

        View view = node.a(context);
        assertTrue(view instanceof RoundedImageView);
        // Creating and binding are separate calls, so the drawable is checked only after binding.
        node.a(context, view);
        ImageView image = (ImageView) view;
        assertEquals(ImageView.ScaleType.CENTER_CROP, image.getScaleType());
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
