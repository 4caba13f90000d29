/*
 * Builds its row in code: an EditText that takes the leftover width, and a clear icon that empties
 * it on click.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** A form row: an input and a button that clears it. */
public class SetupEditView extends LinearLayout {
    private final EditText editText;
    private final ImageView clearView;

    public SetupEditView(Context context) {
        this(context, null);
    }

    public SetupEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // The row's XML attributes also go to the input, so attributes such as hint or inputType
        // set on the row apply to it.
        editText = new EditText(context, attrs);
        // The attributes would also give the input the row's own android:id, so that id is dropped
        // here to keep the two views apart.
        editText.setId(View.NO_ID);
        // A width of 0 with weight 1 lets the input fill whatever width the button leaves.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clearView = new ImageView(context);
        clearView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        addView(clearView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public EditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setClearViewVisible(int visibility) {
        clearView.setVisibility(visibility);
    }

    /** Locks the input: the text stays, it can't be changed or cleared. */
    public void disableEdit() {
        editText.setEnabled(false);
        clearView.setVisibility(GONE);
    }
}
