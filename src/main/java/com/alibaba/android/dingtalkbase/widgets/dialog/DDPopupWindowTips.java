package com.alibaba.android.dingtalkbase.widgets.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A small tip that floats by a view: a line of text (tapping it tells the click listener) and a
 * close mark (closing tells the close listener). Its size is known before it shows, so callers
 * can place it above or beside its anchor.
 */
public class DDPopupWindowTips extends android.widget.PopupWindow {
    /** Which side of the tip points at its anchor. */
    public enum hintDirection {
        Down,
        Up
    }

    public OnTipsCloseListener closeListener;
    public OnTipsClickListener tipsClickListener;
    private TextView textView;
    private int maxWidth;

    public DDPopupWindowTips(Context context) {
        super(context);
    }

    public DDPopupWindowTips(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DDPopupWindowTips(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A tip with the text, a close mark, on a dark background. */
    public DDPopupWindowTips(Context context, hintDirection direction, int textResId) {
        super(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(24, direction == hintDirection.Up ? 24 : 16, 16, direction == hintDirection.Down ? 24 : 16);
        content.setBackgroundColor(0xE6333333);
        textView = new TextView(context);
        textView.setTextColor(0xFFFFFFFF);
        textView.setText(textResId);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipsClickListener != null) {
                    tipsClickListener.onTipsClick();
                }
            }
        });
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextColor(0xFFFFFFFF);
        close.setPadding(24, 0, 8, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        content.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        content.addView(close);
        setContentView(content);
        setBackgroundDrawable(new ColorDrawable(0));
        measure();
    }

    public void setTipsText(int textResId) {
        if (textView != null) {
            textView.setText(textResId);
            measure();
        }
    }

    /** The widest the tip grows, in pixels; its text wraps beyond it. */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        measure();
    }

    /** Sizes the tip to its content (within the maximum width), so getWidth and getHeight hold. */
    private void measure() {
        View content = getContentView();
        if (content == null) {
            return;
        }
        int widthSpec = maxWidth > 0 ? View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        content.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        setWidth(content.getMeasuredWidth());
        setHeight(content.getMeasuredHeight());
    }

    /** Shows the tip below the anchor, moved by x and y; an anchor not in a window shows nothing. */
    public void show(View anchor, int x, int y) {
        if (anchor != null && anchor.getWindowToken() != null) {
            if (getWidth() <= 0) {
                measure();
            }
            showAsDropDown(anchor, x, y);
        }
    }

    public void showTips(View anchor, int x, int y) {
        show(anchor, x, y);
    }

    public void showAtAnchor(View anchor, int x, int y) {
        show(anchor, x, y);
    }

    public interface OnTipsClickListener {

        void onTipsClick();
    }

    /** Told when the tip closes (under either name). */
    public interface OnTipsCloseListener {

        default void onClose() {
            onTipsClose();
        }

        default void onTipsClose() {
        }
    }
}
