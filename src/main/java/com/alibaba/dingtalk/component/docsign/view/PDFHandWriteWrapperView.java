/*
 * Extends the library's PDF handwriting view to tell a listener when a touch lifts. On ACTION_UP,
 * if a listener is set, it calls isCanUndo and isCanRedo and then onWritePointChanged. Every
 * event, ACTION_UP included, is then passed to the parent's onTouchEvent. The listener therefore
 * runs before the parent handles the lift.
 */
package com.alibaba.dingtalk.component.docsign.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.almetix.iapppdf.ui.viewer.PDFHandWriteView;

public class PDFHandWriteWrapperView extends PDFHandWriteView {

    private WritePointChangeListener mListener;

    /**
     * 构造函数,使用布局创建
     */
    public PDFHandWriteWrapperView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * 构造函数,通过编码创建
     */
    public PDFHandWriteWrapperView(Context context) {
        super(context);
    }

    public void setWritePointChangeListener(WritePointChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Compares the raw action value against ACTION_UP; every other action falls through to the
        // parent unchanged.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    isCanUndo();
                    isCanRedo();
                    mListener.onWritePointChanged();
                }
                break;
            default:
        }
        return super.onTouchEvent(event);
    }

    public interface WritePointChangeListener {
        void onWritePointChanged();
    }
}
