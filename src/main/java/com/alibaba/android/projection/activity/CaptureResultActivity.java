package com.alibaba.android.projection.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;

import com.alibaba.android.projection.manager.ProjectionEngine;

/**
 * Asks the user to allow the screen capture once the device accepted the projection, and hands
 * the answer to the engine, which starts capturing on a grant.
 */
public class CaptureResultActivity extends Activity {
    private static final int REQUEST_CAPTURE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            startActivityForResult(manager.createScreenCaptureIntent(), REQUEST_CAPTURE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            ProjectionEngine.getInstance().setCaptureResult(data, resultCode == RESULT_OK && data != null);
            finish();
        }
    }
}
