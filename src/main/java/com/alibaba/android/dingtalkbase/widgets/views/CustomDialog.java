/*
 * Builds the dialog's whole layout in onCreate from public fields that callers set beforehand.
 * Text fields become text views of falling size, a string-array resource becomes a tappable list,
 * and a row of two buttons closes the layout. Some settings use two fields: title and
 * negative-button visibility need both flags on, and positive text and listener each take the
 * first non-null of two. Listeners are typed Object and run only if they are View.OnClickListener,
 * and dismissOnClick decides whether a tap on an item or button also closes the dialog after its
 * listener.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog built from its fields when it shows: title, subtitle, message and tips (each when set), a list of
 * items, then a negative and a positive button whose listeners run on a tap (the dialog also closes unless
 * dismissOnClick is off).
 */
public class CustomDialog extends com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog {
    public CustomDialog(android.content.Context context) {
        super(context);
    }
    /**
     * Only false has an effect: onCreate then calls setCancelable(false), while true leaves the
     * superclass's setting as it is.
     */
    public boolean cancelable = true;
    /**
     * When false, the back key is consumed, so it does not close the dialog.
     */
    public boolean cancelableOnBack = true;
    public boolean closeVisible;
    /**
     * Applies to list items and buttons alike; the listener runs first either way.
     */
    public boolean dismissOnClick = true;
    /**
     * Any object: non-CharSequence values are shown through toString, and null or empty text adds
     * no view.
     */
    public Object message;
    /**
     * Runs only if it is a View.OnClickListener; with any other object a tap just closes the
     * dialog when dismissOnClick is on.
     */
    public Object negativeListener;
    public Object negativeText;
    public boolean negativeVisible = true;
    /**
     * Used only when positiveListener is null.
     */
    public Object onPositiveClickListener;
    /**
     * Used only when positiveText is null; with both null there is no positive button.
     */
    public Object positiveButtonText;
    public Object positiveListener;
    public Object positiveText;
    public boolean showCloseButton;
    public boolean showCloseIcon;
    public boolean showNegativeButton = true;
    public boolean showTitle = true;
    public Object subTitle;
    public Object tips;
    public String title;
    public boolean titleVisible = true;

    /**
     * A string-array resource id; 0 means the dialog has no list.
     */
    private int itemsRes;
    private DialogInterface.OnClickListener itemsListener;

    /** The entries of a string array as a list; a tap tells the listener the entry's index. */
    public void setItems(int value, Object objectValue) {
        itemsRes = value;
        // An object that is not a listener leaves item taps able only to close the dialog.
        itemsListener = objectValue instanceof DialogInterface.OnClickListener ? (DialogInterface.OnClickListener) objectValue : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!cancelable) {
            setCancelable(false);
        }
        if (!cancelableOnBack) {
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true for the back key consumes both its down and up events; every
                    // other key is handled as usual.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
        }
        // 16 dp in pixels, e.g. 32 at a density of 2.0; the cast drops any fraction.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        // The title shows only when both title flags are true.
        if (titleVisible && showTitle) {
            addText(root, title, 18);
        }
        addText(root, subTitle, 16);
        addText(root, message, 14);
        addText(root, tips, 12);
        if (itemsRes != 0) {
            CharSequence[] items = getContext().getResources().getTextArray(itemsRes);
            for (int i = 0; i < items.length; i++) {
                final int which = i;
                // An empty entry is not added to the layout but keeps its index, so the indices
                // passed to the listener match the array.
                TextView item = addText(root, items[i], 16);
                item.setPadding(0, padding / 2, 0, padding / 2);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemsListener != null) {
                            itemsListener.onClick(CustomDialog.this, which);
                        }
                        if (dismissOnClick) {
                            dismiss();
                        }
                    }
                });
            }
        }
        LinearLayout buttons = new LinearLayout(getContext());
        if (negativeVisible && showNegativeButton) {
            addButton(buttons, negativeText, negativeListener);
        }
        // positiveText wins over positiveButtonText, and positiveListener wins over
        // onPositiveClickListener.
        addButton(buttons, positiveText != null ? positiveText : positiveButtonText,
                positiveListener != null ? positiveListener : onPositiveClickListener);
        root.addView(buttons);
        setContentView(root);
    }

    private TextView addText(LinearLayout root, Object text, int sizeSp) {
        TextView view = new TextView(getContext());
        view.setTextSize(sizeSp);
        // The view is returned either way but joins the layout only when its text is non-empty.
        if (text != null && text.toString().length() > 0) {
            // A CharSequence is passed as it is, keeping any spans; any other object goes through
            // toString.
            view.setText(text instanceof CharSequence ? (CharSequence) text : text.toString());
            root.addView(view);
        }
        return view;
    }

    private void addButton(LinearLayout buttons, Object text, final Object listener) {
        // Only null skips the button; an empty string still gives a button with a blank label.
        if (text == null) {
            return;
        }
        Button button = new Button(getContext());
        button.setText(text instanceof CharSequence ? (CharSequence) text : text.toString());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener instanceof View.OnClickListener) {
                    ((View.OnClickListener) listener).onClick(v);
                }
                if (dismissOnClick) {
                    dismiss();
                }
            }
        });
        // Equal weights split the row, so each of two buttons takes half.
        buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
    }
}
