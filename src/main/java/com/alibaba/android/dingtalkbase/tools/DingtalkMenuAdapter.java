/*
 * Backs a list of menu rows with its own list of DingtalkMenuItem. getView turns each item into a
 * padded 16sp TextView and reuses a TextView that the list hands back. addItem can notify the list
 * right away, but setMenuItems only replaces the contents, so a shown list refreshes only after
 * the caller calls notifyDataSetChanged.
 */
package com.alibaba.android.dingtalkbase.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.DingtalkMenuItem;

/** The rows of a menu dialog: each item's title; the chosen one in bold, one with something new with a red dot. */
public class DingtalkMenuAdapter extends BaseAdapter {
    private final Context context;
    /**
     * setMenuItems copies the given references in, so later changes to the caller's list do not
     * reach the menu.
     */
    private final List<DingtalkMenuItem> items = new ArrayList<DingtalkMenuItem>();

    public DingtalkMenuAdapter(Context context) {
        this.context = context;
    }

    public void addItem(DingtalkMenuItem item, boolean notify) {
        items.add(item);
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void setMenuItems(List<? extends DingtalkMenuItem> menuItems) {
        items.clear();
        // A null list leaves the menu empty.
        if (menuItems != null) {
            items.addAll(menuItems);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's own id field, not its position.
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row still carries the previous item's text, style and dot, so every property
        // below is set again on each call.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = AppUtils.dp2px(context, 16.0f);
        // The vertical padding is half the horizontal padding.
        row.setPadding(padding, padding / 2, padding, padding / 2);
        row.setTextSize(16);
        DingtalkMenuItem item = items.get(position);
        // A non-null title wins over titleRes. A null title with titleRes 0 gives an empty row.
        row.setText(item.title != null ? item.title : item.titleRes != 0 ? context.getString(item.titleRes) : "");
        row.setTypeface(null, item.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        row.setSelected(item.isSelected());
        // When the item has nothing new, the null drawable clears any dot left on a recycled row.
        GradientDrawable dot = null;
        if (item.hasNew()) {
            dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.RED);
            int size = AppUtils.dp2px(context, 8.0f);
            dot.setSize(size, size);
            // setCompoundDrawables uses the drawable's bounds as they are, so without these bounds
            // the dot would have zero size and not show.
            dot.setBounds(0, 0, size, size);
        }
        row.setCompoundDrawables(null, null, dot, null);
        return row;
    }
}
