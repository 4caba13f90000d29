/*
 * Click listener bound to one picked photo. When the view is tapped, the PhotoPickResult captured
 * at construction is passed to the activity's previewPhoto, so each photo view needs its own
 * instance.
 */
package com.alibaba.android.dingtalk.circle.activity;

import android.view.View;

import com.alibaba.laiwang.photokit.picker.PhotoPickResult;
import com.pnf.dex2jar1;

final class CirclePostActivity$19 implements View.OnClickListener {
    final PhotoPickResult result;

    final CirclePostActivity activity;

    CirclePostActivity$19(CirclePostActivity circlePostActivity, PhotoPickResult photoPickResult) {
        this.activity = circlePostActivity;
        this.result = photoPickResult;
    }

    @Override
    public final void onClick(View view) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.activity.previewPhoto(this.result);
    }
}
