/*
 * Opens the camera once, lasts through activity recreation without opening it again, and on a
 * confirmed shot sends the photo path over a local broadcast before finishing. onCreate starts the
 * capture with request code 1 and records that it did. onSaveInstanceState stores that flag and
 * the output path, so a recreated instance waits for the pending result instead of opening a
 * second camera. onActivityResult broadcasts the path for a successful capture and finishes in
 * every case.
 */
package com.alibaba.lightapp.runtime.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.laiwang.photokit.utils.ImageUtils;

import unnamed.Logger4;
import unnamed.AppStringUtils;

public class StartCameraActivity extends Activity {

    /**
     * Set once the camera has been opened and restored from saved state, so a recreated activity
     * does not open the camera again.
     */
    private boolean captureStarted = false;

    /**
     * Output location returned when the camera is opened; its path is what listeners receive.
     */
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            Logger4.log("lightapp", "StartCameraAct", "restart " + hashCode());
            captureStarted = savedInstanceState.getBoolean("openCamera_capture_started", false);
            String strValue = savedInstanceState.getString("openCamera_capture_uri");
            if (!TextUtils.isEmpty(strValue)) {
                cameraUri = Uri.parse(strValue);
            }
        }
        // The camera opens only on a fresh start, or on a restore where no capture was recorded.
        if (!captureStarted) {
            Logger4.log("lightapp", "StartCameraAct", "onCreate " + hashCode());
            cameraUri = ImageUtils.openCamera(this, 1);
            captureStarted = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("openCamera_capture_started", captureStarted);
        if (cameraUri != null) {
            outState.putString("openCamera_capture_uri", cameraUri.getPath());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger4.log("lightapp", "StartCameraAct",
          AppStringUtils.concat("onResult", String.valueOf(requestCode), " ",
            String.valueOf(resultCode)));

        if (requestCode == 1) {
            // 用户确认拍了照
            if (resultCode == Activity.RESULT_OK) {
                // No broadcast is sent when the capture was cancelled, the request code is not 1,
                // or no output path is known. Listeners read the path from the extra
                // picture_path_from_camera.
                if (cameraUri != null
                  && !TextUtils.isEmpty(cameraUri.getPath())) {
                    Intent onCameraReadyIntent = new Intent(
                      "com.workapp.take.picture.from.camera");
                    onCameraReadyIntent.putExtra("picture_path_from_camera",
                      cameraUri.getPath());
                    LocalBroadcastManager manager = LocalBroadcastManager
                      .getInstance(StartCameraActivity.this);
                    manager.sendBroadcast(onCameraReadyIntent);
                }
            }
        }

        captureStarted = false;
        //无论如何都结束当前Activity.
        finish();
    }

    @Override
    protected void onDestroy() {
        Logger4.log("lightapp", "StartCameraAct", "onDestroy " + hashCode());
        super.onDestroy();
    }

}
