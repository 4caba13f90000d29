/*
 * A horizontal cell whose only child is a single-line EditText that fills the width. The setters
 * configure the EditText and getEditText reads it back, turning empty input into null. Subclasses
 * reach the field directly.
 */
package com.alibaba.android.dingtalkbase.uidic.cells;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A cell holding one line of text to edit. */
public class C8E1EditCell extends Cell {
    protected final EditText editText;

    public C8E1EditCell(Context context) {
        this(context, null);
    }

    public C8E1EditCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        editText = new EditText(context);
        // Single-line mode means Enter does not insert a line break.
        editText.setSingleLine(true);
        addView(editText, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setEditText(String text) {
        editText.setText(text);
    }

    /** The text as typed, or null when it is empty. */
    public String getEditText() {
        String text = editText.getText() == null ? null : editText.getText().toString();
        // Nothing is trimmed: "" gives null, but a lone space comes back as " ".
        return text == null || text.isEmpty() ? null : text;
    }

    public void setEditTextMaxLen(int maxLength) {
        // This replaces any filters already set, and a later setFilters call drops this limit.
        // With 10, typing stops at ten characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setEditHint(String hint) {
        editText.setHint(hint);
    }

    public void setEditOnFocusChangeListener(View.OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }
}
