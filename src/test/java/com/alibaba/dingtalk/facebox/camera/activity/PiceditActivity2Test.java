package com.alibaba.dingtalk.facebox.camera.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PiceditActivity2Test {

    @Test
    public void thePictureEditorShowsTheWatermarkAndRetakeGoesBack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PiceditActivity2Main.class);
        intent.setData(Uri.parse("/nonexistent/photo.jpg"));
        intent.putExtra("time", "18:05");
        intent.putExtra("username", "Alex");

        PiceditActivity2 edit = Robolectric.buildActivity(PiceditActivity2Main.class, intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals("18:05", ((TextView) edit.findViewById(R.id.picedit_time)).getText().toString());
        edit.findViewById(R.id.picedit_retake).performClick();
        assertTrue(edit.isFinishing());
    }
}
