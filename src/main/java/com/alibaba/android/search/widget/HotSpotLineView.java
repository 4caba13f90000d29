/*
 * Builds one horizontal row of clickable text entries from a slice of recommendation models. Each
 * entry is tagged with its model so one shared listener can tell which was tapped.
 */
package com.alibaba.android.search.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import unnamed.HomePageRecommendConfigModel;

/** A line of the search homepage's recommended entries; each entry carries its model as tag. */
public class HotSpotLineView extends LinearLayout {
    public HotSpotLineView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /**
     * Clears earlier entries first, so a rebind replaces rather than appends. It takes models from
     * start to the end of the list, and at density 2 it pads each entry 16 px at the sides and 8
     * px above and below.
     */
    public void setData(List<HomePageRecommendConfigModel> models, int start, View.OnClickListener listener) {
        removeAllViews();
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = start; i < models.size(); i++) {
            HomePageRecommendConfigModel model = models.get(i);
            TextView entry = new TextView(getContext());
            entry.setText(model.title);
            entry.setPadding(padding, padding / 2, padding, padding / 2);
            entry.setTag(model);
            entry.setOnClickListener(listener);
            addView(entry);
        }
    }
}
