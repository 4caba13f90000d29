// Stand-in for the mail module's picker: a dialog with one wheel per column (day, hour and minute: three columns)
// that reports each selection to its adapter.
package com.alibaba.alimei.component.picker;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

import unnamed.PickerAdapter;
import unnamed.PickerDataSource;

/**
 * Skips any column whose items are null or empty, clamps the data source's selected index into
 * range, reports each change as (new index, column), and splits the row equally among columns
 * without a positive width.
 */
public class PickerView extends Dialog {

    private static final int COLUMNS = 3;

    public PickerView(Context context, PickerDataSource dataSource, final PickerAdapter adapter) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int c = 0; c < COLUMNS; c++) {
            List<String> items = dataSource.getItems(c);
            if (items == null || items.isEmpty()) continue;
            final int component = c;
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(0);
            picker.setMaxValue(items.size() - 1);
            picker.setDisplayedValues(items.toArray(new String[0]));
            picker.setWrapSelectorWheel(false);
            int selected = dataSource.getSelectedIndex(c);
            picker.setValue(Math.max(0, Math.min(items.size() - 1, selected)));
            picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                    adapter.onItemSelected(newVal, component);
                }
            });
            int width = adapter.getColumnWidth(c);
            row.addView(picker, width > 0 ? new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT)
                    : new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }
        setContentView(row);
    }
}
