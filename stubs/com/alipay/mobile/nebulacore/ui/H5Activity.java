// Stand-in for the web container's H5Activity: the activity that hosts container pages; the results of activities
// its pages start go to the listeners waiting in H5ActivityResultManager.
package com.alipay.mobile.nebulacore.ui;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.alipay.mobile.nebula.activity.H5ActivityResultManager;

public class H5Activity extends FragmentActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        H5ActivityResultManager.getInstance().sendResult(requestCode, resultCode, data);
    }
}
