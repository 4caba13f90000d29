// Stand-in for the recorder's tip label: shown for a given time, then hidden.
package com.taobao.taopai.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class CustomToastView extends TextView {
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public CustomToastView(Context context) {
        super(context);
    }

    public CustomToastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(long durationMs) {
        removeCallbacks(hide);
        setVisibility(View.VISIBLE);
        postDelayed(hide, durationMs);
    }
}
