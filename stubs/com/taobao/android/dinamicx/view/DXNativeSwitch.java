// Stand-in for the template engine's switch: a plain Switch.
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.widget.Switch;

public class DXNativeSwitch extends Switch {
    public DXNativeSwitch(Context context) {
        super(context);
    }
}
