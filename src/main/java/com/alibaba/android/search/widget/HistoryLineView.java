package com.alibaba.android.search.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** One line of the search history's items, side by side; items are between minItemWidth and maxItemWidth wide (pixels). */
public class HistoryLineView extends LinearLayout {
    public static int maxItemWidth = 300;
    public static int minItemWidth = 90;
    public int itemCount;

    public HistoryLineView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        maxItemWidth = (int) (150 * density);
        minItemWidth = (int) (45 * density);
        setPadding(0, (int) (4 * density), 0, (int) (4 * density));
    }
}
