// Stand-in for the live SDK's layout that tells its listener when the soft keyboard shows or hides (from the
// change of its own height).
package com.taobao.taolive.sdk.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TaoLiveKeyboardLayout extends FrameLayout {
    public interface OnKeyboardListener {
        void onKeyboardShow(int keyboardHeight);

        void onKeyboardHide();
    }

    private OnKeyboardListener listener;
    private String uuid;
    private boolean keyboardShown;

    public TaoLiveKeyboardLayout(Context context) {
        super(context);
    }

    public TaoLiveKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (oldh == 0 || listener == null) {
            return;
        }
        int diff = oldh - h;
        if (diff > oldh / 4 && !keyboardShown) {
            keyboardShown = true;
            listener.onKeyboardShow(diff);
        } else if (diff < -oldh / 4 && keyboardShown) {
            keyboardShown = false;
            listener.onKeyboardHide();
        }
    }

    /** The room is gone: no more keyboard events are told. */
    public void destroy() {
        listener = null;
    }
}
