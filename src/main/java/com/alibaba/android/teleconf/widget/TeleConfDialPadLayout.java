/*
 * The constructor builds the whole view: a hidden number field, a hidden hint line, and a
 * three-column grid of twelve character keys followed by delete and call. Character keys append to
 * the field, and a text watcher shows the field only while it holds text. The call key passes the
 * number to the listener set through setOnDialListener. clear empties the field, which the watcher
 * then hides, and hides the hint.
 */
package com.alibaba.android.teleconf.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The dial pad of the call home: the typed number, a hint under it, and the keypad (digits, * and
 * #, then delete and call). A digit shows the number; the call key hands it to the listener.
 */
public class TeleConfDialPadLayout extends LinearLayout {

    /** Receives the number when the call key is pressed. */
    public interface OnDialListener {
        void onDial(String number);
    }

    public final EditText numberInput;
    public final TextView hintView;
    public final GridLayout keypad;
    private OnDialListener dialListener;

    public TeleConfDialPadLayout(Context context) {
        this(context, null);
    }

    public TeleConfDialPadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        numberInput = new EditText(context);
        // Input comes only from the keypad: focusing the field does not raise the soft keyboard.
        numberInput.setShowSoftInputOnFocus(false);
        numberInput.setVisibility(GONE);
        addView(numberInput);
        hintView = new TextView(context);
        hintView.setVisibility(GONE);
        addView(hintView);
        keypad = new GridLayout(context);
        // With three columns, the twelve character keys fill four rows as on a phone, and delete
        // and call share a fifth row.
        keypad.setColumnCount(3);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#"};
        for (final String key : keys) {
            addKey(key, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // append adds at the end of the text, whatever the cursor position.
                    numberInput.append(key);
                }
            });
        }
        addKey("\u232b", new OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable text = numberInput.getText();
                // On empty text there is nothing to delete. Otherwise the last character goes,
                // e.g. "123" becomes "12".
                if (text.length() > 0) {
                    text.delete(text.length() - 1, text.length());
                }
            }
        }).setTag("delete");
        addKey("\u260e", new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no call on an empty field or without a listener. hasInput counts the
                // raw length, while the listener gets the trimmed text.
                if (dialListener != null && hasInput()) {
                    dialListener.onDial(getNumber());
                }
            }
        }).setTag("call");
        addView(keypad);
        numberInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every change, clear() included, so the field hides again once it is
                // emptied.
                numberInput.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }
        });
    }

    private Button addKey(String label, OnClickListener listener) {
        Button key = new Button(getContext());
        key.setText(label);
        key.setOnClickListener(listener);
        keypad.addView(key);
        return key;
    }

    public void setOnDialListener(OnDialListener listener) {
        this.dialListener = listener;
    }

    /** Whether the keypad itself shows (the pad may show only its number). */
    public boolean isKeypadShown() {
        // Nothing in this class hides the keypad, so the answer changes only when other code sets
        // its visibility.
        return keypad.getVisibility() == VISIBLE;
    }

    public boolean hasInput() {
        return numberInput.length() > 0;
    }

    public String getNumber() {
        return numberInput.getText().toString().trim();
    }

    public void clear() {
        numberInput.setText("");
        hintView.setVisibility(GONE);
    }
}
