// Stand-in for the template engine's root view of a rendered template: a plain FrameLayout.
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.widget.FrameLayout;

public class DXNativeFrameLayout extends FrameLayout {
    public DXNativeFrameLayout(Context context) {
        super(context);
    }
}
