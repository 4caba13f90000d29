/*
 * Checks the picture editor started as PiceditActivity2Main, which the test assigns to a
 * PiceditActivity2 variable. In both tests an 8 by 8 PNG is written to the cache directory and
 * passed as a file Uri in the intent data. After setup the test waits for background threads
 * through TestThreads and then idles the main looper, so any work they post back also runs. The
 * first test expects the photo, the time watermark and a retake button that finishes the screen.
 * The second turns on a switch in the "feature_switches" preferences and expects a
 * RecognizeErrorDialog for a photo that failed recognition.
 */
package com.alibaba.dingtalk.facebox.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PiceditActivity2Test {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePictureEditorShowsThePictureGivenByFileAndTheWatermarkAndRetakeGoesBack() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG is lossless, so the quality of 100 has no effect on the file written.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PiceditActivity2Main.class);
        intent.setData(Uri.fromFile(photo));
        intent.putExtra("time", "18:05");
        intent.putExtra("username", "Alex");

        PiceditActivity2 edit = Robolectric.buildActivity(PiceditActivity2Main.class, intent).setup().get();
        // Background threads are awaited before the main looper is idled, since work they post to
        // it would otherwise be missed.
        com.alibaba.android.rimet.TestThreads.awaitIdle();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // A non-null drawable shows the file named by the Uri was loaded into the photo view.
        assertNotNull(((ImageView) edit.findViewById(R.id.picedit_photo)).getDrawable());
        assertEquals("18:05", ((TextView) edit.findViewById(R.id.picedit_time)).getText().toString());
        edit.findViewById(R.id.picedit_retake).performClick();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aPhotoThatFailedRecognitionOpensTheErrorDialogThatTheSwitchStoreChooses() throws Exception {
        // commit writes synchronously, so the switch is stored before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("feature_switches", 0).edit()
                .putBoolean("swork_facebox_recognition_error_v2", true).commit();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "failed.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PiceditActivity2Main.class)
                .setData(Uri.fromFile(photo)).putExtra("mode", 1).putExtra("photoStatus", 2);

        // Only the dialog is checked, so the activity reference is not kept.
        Robolectric.buildActivity(PiceditActivity2Main.class, intent).setup();
        com.alibaba.android.rimet.TestThreads.awaitIdle();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        // Only the dialog's type is checked, which shows the switch chose RecognizeErrorDialog.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog()
                instanceof com.alibaba.dingtalk.facebox.camera.view.RecognizeErrorDialog);
    }
}
