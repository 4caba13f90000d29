package com.alibaba.android.user.contact.orgapply;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * An organisation's name on one line: shown at its normal size, made smaller (down to half of it) when the
 * name is too long for the width.
 */
public class AutoFitOrgNameTextView extends TextView {
    private float normalTextSize;

    public AutoFitOrgNameTextView(Context context) {
        super(context);
        normalTextSize = getTextSize();
    }

    public AutoFitOrgNameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalTextSize = getTextSize();
    }

    /** The size (in pixels) the name shows at when it fits. */
    public void setNormalTextSize(int px) {
        normalTextSize = px;
        fit(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit(w);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit(getWidth());
    }

    private void fit(int width) {
        if (normalTextSize <= 0) {
            return;
        }
        float size = normalTextSize;
        float current = getTextSize();
        int available = width - getPaddingLeft() - getPaddingRight();
        if (available > 0 && getText() != null) {
            getPaint().setTextSize(size);
            float textWidth = getPaint().measureText(getText().toString());
            getPaint().setTextSize(current);
            if (textWidth > available) {
                size = Math.max(normalTextSize / 2, size * available / textWidth);
            }
        }
        if (size != getTextSize()) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
