/*
 * EditText that caps its content at 20 UTF-16 chars. After each change, longer text is cut back to
 * the longest prefix made of whole code points that fits, so a surrogate pair such as an emoji is
 * never split.
 */
package com.alibaba.android.dingtalk.redpackets.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import unnamed.Logger4;
import unnamed.AppStringUtils;

public class RedpacketsCongsEdt extends AppCompatEditText {
    public RedpacketsCongsEdt(Context context) {
        super(context);
        initTextWatcher();
    }

    public RedpacketsCongsEdt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextWatcher();
    }

    public RedpacketsCongsEdt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTextWatcher();
    }

    /**
     * 初始化监听器
     */
    private void initTextWatcher() {
        this.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable edt) {
                // Text of 20 chars or fewer is left alone; this check also ends the second watcher
                // call that the delete below triggers.
                if (edt == null || edt.length() <= 20) {
                    return;
                }
                int keepPos = 20;

                /*
                 * Cut the text to at most 20 chars without splitting a code point
                 */
                try {
                    int codePointsLength = Character.codePointCount(edt, 0, edt.length());
                    // Counts down from the total number of code points to find the largest count
                    // whose char length is at most 20. Example: 19 letters, an emoji (2 chars) and
                    // 2 letters make 23 chars; i=20 ends at char 21, i=19 at char 19, so keepPos
                    // becomes 19 and the emoji is dropped whole.
                    for (int i = codePointsLength; i > 0; i--) {
                        int charLength = Character.offsetByCodePoints(edt, 0, i);
                        if (charLength <= 20) {
                            keepPos = charLength;
                            break;
                        }
                    }
                } catch (Throwable e) {
                    Logger4.log("redpackets", null, AppStringUtils.join(new String[]{"RedpacketsCongsEdt error=", e.getMessage()}));
                }
                // If the scan threw, keepPos is still 20, so the text is cut at 20 chars without
                // the code-point check.
                edt.delete(keepPos, edt.length());
            }
        });
    }
}
