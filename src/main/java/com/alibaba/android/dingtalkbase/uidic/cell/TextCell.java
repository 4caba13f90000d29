package com.alibaba.android.dingtalkbase.uidic.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.uidic.cells.C1T1TextCell;

import unnamed.CellModel;

/** A settings row with a title and a content text, under the name the form screens use. */
public class TextCell extends C1T1TextCell {
    private final CellModel model = new CellModel();

    public TextCell(Context context) {
        super(context);
    }

    public TextCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setContent(String key) {
        super.setContent(key);
        model.setValue(key);
    }

    @Override
    public void setTitle(String key) {
        super.setTitle(key);
        model.setTitle(key);
    }

    /** What the cell shows now; change it and hand it to setModel. */
    public CellModel getModel() {
        return model;
    }

    public void setModel(CellModel cellModel) {
        setTitle(cellModel.getTitle());
        setContent(cellModel.getValue());
    }

    /** The line under the cell, starting marginDp from the edge that align names. */
    public void setDivider(int marginDp, DividerAlign align) {
        setBottomDivider(marginDp, align);
    }
}
