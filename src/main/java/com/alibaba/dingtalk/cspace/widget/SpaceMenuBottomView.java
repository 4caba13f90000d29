/*
 * Builds a vertical menu in which the title view is the first child and each added item appends
 * one centred row after it. The items and rows lists grow together, one entry each per add, so the
 * same index names an item and its row; the lookups by id rely on this. A click reports the item
 * object itself to whatever itemClickListener holds at that moment.
 */
package com.alibaba.dingtalk.cspace.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.MenuItemModel;

/** The body of a space menu: a title line, then one row a menu item; a click on a row tells the listener its item. */
public class SpaceMenuBottomView extends LinearLayout {

    public interface OnItemClickListener {
        void onItemClick(MenuItemModel item);
    }

    private final TextView titleView;
    private final List<MenuItemModel> items = new ArrayList<MenuItemModel>();
    private final List<TextView> rows = new ArrayList<TextView>();
    private int bottomMenuMax;
    /**
     * Read on each click, so it may be set or changed after the rows are added; while it is null,
     * rows ignore clicks.
     */
    public OnItemClickListener itemClickListener;

    public SpaceMenuBottomView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(24, 24, 24, 24);
        titleView.setVisibility(GONE);
        addView(titleView);
    }

    /** How many items may sit in the bottom bar; 0 puts them all in the list. */
    public void setBottomMenuMax(int max) {
        bottomMenuMax = max;
    }

    public int getBottomMenuMax() {
        return bottomMenuMax;
    }

    public void setTitleName(String title) {
        titleView.setText(title);
        // Both null and empty text hide the title line, so it takes no space.
        titleView.setVisibility(title == null || title.length() == 0 ? GONE : VISIBLE);
    }

    public void addMenuItem(final MenuItemModel item) {
        // A null item adds nothing, which keeps items and rows the same length.
        if (item == null) {
            return;
        }
        items.add(item);
        TextView row = new TextView(getContext());
        row.setText(item.title);
        row.setGravity(Gravity.CENTER);
        row.setPadding(24, 32, 24, 32);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
        rows.add(row);
        addView(row);
    }

    public List<MenuItemModel> getMenuItems() {
        // The list is a copy, but the items in it are shared, so updateItemText changes their
        // titles too.
        return new ArrayList<MenuItemModel>(items);
    }

    /** The row of the item with that id, or null. */
    public TextView getItemView(int id) {
        // Ids are not checked for duplicates when items are added; with two items of id 3, this
        // returns the first one's row.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == id) {
                return rows.get(i);
            }
        }
        return null;
    }

    public void updateItemText(int id, String text) {
        // Unlike getItemView, this loop does not stop at the first match: every item with the id
        // gets the new title, both in the model and on its row.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == id) {
                items.get(i).title = text;
                rows.get(i).setText(text);
            }
        }
    }
}
