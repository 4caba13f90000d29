// Stand-in for the web container's OnH5ActivityResult: receives the result of an activity a page started.
package com.alipay.mobile.nebula.activity;

import android.content.Intent;

public interface OnH5ActivityResult {

    void onGetResult(int requestCode, int resultCode, Intent data);
}
