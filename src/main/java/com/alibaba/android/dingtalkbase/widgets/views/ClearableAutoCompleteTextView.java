/*
 * Adds a tappable clear drawable to an auto-complete field. A text watcher and both setters call
 * updateClearMark, which puts clearDrawable in the right compound-drawable slot when
 * showsClearMark holds and empties that slot otherwise. onTouchEvent treats a release over that
 * slot as a clear.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AutoCompleteTextView;

/**
 * A text box that offers completions as one types and, while it holds text, a clear mark at its
 * end that empties it (as ClearableEditText does).
 */
public class ClearableAutoCompleteTextView extends AutoCompleteTextView {
    private Drawable clearDrawable;
    /**
     * On by default, but the mark also needs a drawable and some text before it shows.
     */
    private boolean clearable = true;

    public ClearableAutoCompleteTextView(Context context) {
        super(context);
        init();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Registered in every constructor, so the mark follows each text change, including the
        // empty text that a clear tap sets.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearMark();
            }
        });
    }

    public void setClearAble(boolean clearable) {
        this.clearable = clearable;
        updateClearMark();
    }

    public void setClearDrawable(Drawable drawable) {
        clearDrawable = drawable;
        // setCompoundDrawables draws with the drawable's own bounds, so empty bounds are set to
        // the intrinsic size; bounds that are already set are kept.
        if (drawable != null && drawable.getBounds().isEmpty()) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        updateClearMark();
    }

    private boolean showsClearMark() {
        return clearable && clearDrawable != null && getText() != null && getText().length() > 0;
    }

    void updateClearMark() {
        Drawable[] drawables = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and changes only the right one (index 2).
        setCompoundDrawables(drawables[0], drawables[1], showsClearMark() ? clearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release is tested: e.g. with width 600, right padding 20 and a 48-pixel mark, any
        // x from 532 up clears the field.
        if (event.getAction() == MotionEvent.ACTION_UP && showsClearMark()
                && event.getX() >= getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            // Consuming the release keeps the normal touch handling from acting on it.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
