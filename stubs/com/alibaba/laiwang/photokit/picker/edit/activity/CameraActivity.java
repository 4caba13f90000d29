// Stand-in for the photo kit's sticker camera screen: a camera device can't be had here, so the screen ends at
// once with no picture (RESULT_CANCELED).
package com.alibaba.laiwang.photokit.picker.edit.activity;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
