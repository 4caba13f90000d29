// Stand-in for the template engine's off-screen text view used to measure text; its measuring is open to callers.
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.widget.TextView;

public class DXMeasuredTextView extends TextView {
    public DXMeasuredTextView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
