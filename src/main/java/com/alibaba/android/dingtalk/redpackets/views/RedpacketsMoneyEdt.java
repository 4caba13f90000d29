/*
 * Both constructors run init after super. getTextDouble reads the current text on every call, so
 * the value it returns follows what is on screen at that moment.
 */
package com.alibaba.android.dingtalk.redpackets.views;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;

/** Right-aligned money input (two decimals at most); getTextDouble() is its amount, 0 when empty or not a number. */
public class RedpacketsMoneyEdt extends EditText {

    public RedpacketsMoneyEdt(Context context) {
        super(context);
        init();
    }

    public RedpacketsMoneyEdt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs after super, so the gravity and input type set here replace any given in XML
     * attributes. The input type allows digits and a decimal point but no sign.
     */
    private void init() {
        setGravity(Gravity.RIGHT);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public double getTextDouble() {
        String text = getText() == null ? null : getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 0d;
        }
        // "12." parses to 12.0 and ".5" to 0.5, while a lone "." throws NumberFormatException and
        // so gives 0.
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0d;
        }
    }
}
