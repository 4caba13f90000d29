/*
 * Shows an input panel as a full-width popup pinned to the bottom of an activity's window. The
 * constructor builds the wrapper, which supplies the content view and sends its events to the
 * callback. Dismissing notifies the callback, releases the wrapper and clears it, so
 * getPanelWrapper returns null afterwards.
 */
package com.alibaba.lightapp.runtime.plugin.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow;
import com.alibaba.android.dingtalkbase.widgets.views.input.InputPanelConfig;

import com.alibaba.android.rimet.R;
import unnamed.InputPanelListener;
import unnamed.InputPanelWrapper;
import unnamed.ResourceUtils;

/**
 * 以弹窗形式显示的输入框，点击空白处可关闭
 */
public class InputPanelPopupWindow extends DDPopupWindow {

    private Activity mActivity;
    private InputPopupWindowCallback mCallback;
    private InputPanelWrapper mPanelWrapper;

    public InputPanelPopupWindow(Activity activity, InputPanelConfig panelConfig, InputPopupWindowCallback callback) {
        mActivity = activity;
        mCallback = callback;

        mPanelWrapper = new InputPanelWrapper(mActivity, panelConfig);
        // The callback extends InputPanelListener, so one object receives both the panel events
        // and the dismiss notice.
        mPanelWrapper.listener = callback;

        setupView();
    }

    public InputPanelWrapper getPanelWrapper() {
        return mPanelWrapper;
    }

    private void setupView() {
        if (null != mPanelWrapper) {
            setContentView(mPanelWrapper.panelView);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable lets the panel's text field take keyboard input. With outside touch on and
            // a background set, a tap outside closes the popup.
            setFocusable(true);
            setOutsideTouchable(true);
            setBackgroundDrawable(new ColorDrawable(ResourceUtils.getColor(R.color.pure_white)));
        }
    }

    public void show() {
        if (null != mActivity) {
            View root = mActivity.getWindow().getDecorView().getRootView();
            // Gravity.BOTTOM with zero offsets puts the popup flush with the bottom of the window.
            showAtLocation(root, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        // The callback runs before release, while the wrapper still exists.
        if (null != mCallback) {
            mCallback.onPanelDismiss();
        }
        if (null != mPanelWrapper) {
            mPanelWrapper.release();
            mPanelWrapper = null;
        }
        super.dismiss();
    }

    interface InputPopupWindowCallback extends InputPanelListener {
        void onPanelDismiss();
    }

}
