package com.alibaba.android.dingtalkbase.uidic.cell;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.uidic.cells.C4T1ToggleCell;

import unnamed.CellModel;

/** A settings row with a title and a switch, under the name the form screens use. */
public class ToggleCell extends C4T1ToggleCell {
    private final CellModel model = new CellModel();

    public ToggleCell(Context context) {
        super(context);
    }

    public ToggleCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ToggleCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** What the cell shows now (its switch state included); change it and hand it to setModel. */
    public CellModel getModel() {
        model.setChecked(isToggleChecked());
        return model;
    }

    public void setModel(CellModel cellModel) {
        model.setTitle(cellModel.getTitle());
        setTitle(cellModel.getTitle());
        setToggleChecked(cellModel.isChecked());
    }
}
