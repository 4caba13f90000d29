// Stand-in for the recorder SDK's viewfinder area: it sizes the preview's frame within its parent by gravity
// and tells its listeners the insets left around it.
package com.taobao.taopai.business.view;

import android.view.Gravity;
import android.view.View;

import com.taobao.taopai.android.widget.DelegateLayout;

import java.util.ArrayList;
import java.util.List;

public class ContentAreaLayoutBinding {
    public interface OnInsetChangeListener {
        void onInsetChange(View v, int left, int top, int right, int bottom);
    }

    private final DelegateLayout view;
    private final List<OnInsetChangeListener> listeners = new ArrayList<>();
    private int gravity = Gravity.CENTER;

    public ContentAreaLayoutBinding(DelegateLayout view) {
        this.view = view;
    }

    public void addOnInsetChangeListener(OnInsetChangeListener listener) {
        listeners.add(listener);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public int getGravity() {
        return gravity;
    }

    /**
     * The content of contentWidth x contentHeight is scaled to fit the parent's width; the insets
     * are what remains of the parent around it, the top one at least paddingTop.
     */
    public void setContentArea(int contentWidth, int contentHeight, int previewWidth, int previewHeight, int paddingTop) {
        int w = view.getWidth();
        int h = view.getHeight();
        if (w <= 0 || h <= 0 || contentWidth <= 0 || contentHeight <= 0) {
            return;
        }
        int areaHeight = (gravity & Gravity.FILL_VERTICAL) == Gravity.FILL_VERTICAL
                ? h : Math.min(h, w * contentHeight / contentWidth);
        int top = (gravity & Gravity.FILL_VERTICAL) == Gravity.FILL_VERTICAL ? 0
                : Math.max(paddingTop, (gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL ? (h - areaHeight) / 2 : 0);
        int bottom = Math.max(0, h - top - areaHeight);
        for (OnInsetChangeListener listener : listeners) {
            listener.onInsetChange(view, 0, top, 0, bottom);
        }
    }
}
