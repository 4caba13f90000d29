/*
 * Holds its own copy of the items and the selected position, and renders each item as a centred
 * TextView showing String.valueOf of the item. The text size and colour come from the WheelStyle,
 * with the selected item using the selected variants. Each setter calls notifyDataSetChanged so
 * the list redraws.
 */
package com.alibaba.android.dingtalkbase.widgets.views.wheelview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.WheelStyle;

/** Makes the item views of a wheel view: one text line per item, the selected one in the selected style. */
public class WheelAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> data = new ArrayList<>();
    private WheelStyle style = new WheelStyle();
    /**
     * -1 means no item is selected, so every row uses the normal style.
     */
    private int selectedIndex = -1;
    private final float defaultTextSize;
    private final ColorStateList defaultTextColors;

    public WheelAdapter(Context context) {
        this.context = context;
        // A throwaway TextView records the platform's default size and colours, so a recycled view
        // can be reset when the style leaves a value unset.
        TextView probe = new TextView(context);
        defaultTextSize = probe.getTextSize();
        defaultTextColors = probe.getTextColors();
    }

    public void setData(List<T> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void setStyle(WheelStyle wheelStyle) {
        // A null style keeps the current one, but the list is still told to redraw.
        if (wheelStyle != null) {
            style = wheelStyle;
        }
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled view only if it is a TextView; every property is then set again, so
        // nothing from its previous item carries over.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setGravity(Gravity.CENTER);
        // Half of itemPadding goes above the text and half below; with an odd value the extra
        // pixel is lost, for example 9 gives 4 and 4.
        textView.setPadding(0, style.itemPadding / 2, 0, style.itemPadding / 2);
        boolean selected = position == selectedIndex;
        int size = selected ? style.selectedTextSize : style.textSize;
        // A size of 0 or less means the style sets none, so the default size is restored.
        if (size > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSize);
        }
        int color = selected ? style.selectedTextColor : style.textColor;
        // A colour of 0 means the style sets none, so a fully transparent colour cannot be chosen
        // through the style.
        if (color != 0) {
            textView.setTextColor(color);
        } else {
            textView.setTextColor(defaultTextColors);
        }
        textView.setSelected(selected);
        textView.setText(String.valueOf(getItem(position)));
        return textView;
    }
}
