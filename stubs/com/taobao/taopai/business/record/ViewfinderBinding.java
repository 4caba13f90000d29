// Stand-in for the recorder SDK's viewfinder curtain: it covers the insets around the viewfinder.
package com.taobao.taopai.business.record;

import android.view.View;

import com.taobao.taopai.business.view.ContentAreaLayoutBinding;

public class ViewfinderBinding implements ContentAreaLayoutBinding.OnInsetChangeListener {
    private final View curtain;

    public ViewfinderBinding(View curtain) {
        this.curtain = curtain;
    }

    @Override
    public void onInsetChange(View v, int left, int top, int right, int bottom) {
        if (curtain != null) {
            curtain.setPadding(left, top, right, bottom);
        }
    }
}
