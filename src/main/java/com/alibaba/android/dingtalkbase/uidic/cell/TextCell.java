package com.alibaba.android.dingtalkbase.uidic.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.uidic.cells.C1T1TextCell;

/** A settings row with a title and a content text, under the name the form screens use. */
public class TextCell extends C1T1TextCell {

    public TextCell(Context context) {
        super(context);
    }

    public TextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
