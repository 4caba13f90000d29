// Stand-in for the AR engine's camera view: a plain view that keeps the handler the AR service hears its messages on.
package com.alibaba.dt.ar.core.dt.ar.core.android;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class JavaCameraView extends View {
    private Handler messageHandler;

    public JavaCameraView(Context context) {
        super(context);
    }

    public JavaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMessageHandler(Handler handler) {
        this.messageHandler = handler;
    }
}
