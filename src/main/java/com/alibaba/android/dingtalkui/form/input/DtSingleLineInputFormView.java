/*
 * Puts a one-line EditText at the end of whatever children the layout gives this row, and passes
 * text and text listeners straight through to it.
 */
package com.alibaba.android.dingtalkui.form.input;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A form row with a one-line text box at its end (its title is the views its layout gives). */
public class DtSingleLineInputFormView extends LinearLayout {
    private final EditText editText;

    public DtSingleLineInputFormView(Context context) {
        this(context, null);
    }

    public DtSingleLineInputFormView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        editText.setSingleLine(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs after the XML children are inflated, so the box lands after them; a width of 0
        // with weight 1 gives it all the width the other children leave.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A row built in code never gets onFinishInflate, so the box is added on first attach; the
        // parent check stops a second add, which addView would reject.
        if (editText.getParent() == null) {
            addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }
}
