// Stand-in for the recorder SDK's layout whose measuring is delegated: a plain frame layout.
package com.taobao.taopai.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class DelegateLayout extends FrameLayout {
    public DelegateLayout(Context context) {
        super(context);
    }

    public DelegateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
