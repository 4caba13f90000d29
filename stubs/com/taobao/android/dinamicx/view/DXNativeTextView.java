// Stand-in for the template engine's text view: a plain TextView.
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.widget.TextView;

public class DXNativeTextView extends TextView {
    public DXNativeTextView(Context context) {
        super(context);
    }
}
