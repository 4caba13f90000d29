/*
 * Container of eight micro-app tiles for the calendar settings header, inflated from its layout.
 * initView collects the tiles into itemViews in a fixed order: the four i_ ids first, then the
 * four ii_ ids. Callers can therefore pair list index i with the i-th app. getAppObjectAt returns
 * null past the list's ends, so slots without an app can be detected. The second-line container is
 * kept in secondLineView so callers can reach it directly.
 */
package com.alibaba.android.calendar.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarAppObject;
import com.alibaba.android.rimet.R;

public class CalendarMicroAppView extends LinearLayout {
    /**
     * The capacity of 8 matches the eight tiles added in initView: indices 0 to 3 are the i_ ids
     * and 4 to 7 the ii_ ids.
     */
    public List<CalendarMicroAppItemView> itemViews = new ArrayList<>(8);
    public View                           secondLineView;

    public CalendarMicroAppView(Context context) {
        super(context);
        initView();
    }

    public CalendarMicroAppView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CalendarMicroAppView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.calendar_layout_setting_header_micro_app_list, this);
        secondLineView = findViewById(R.id.ll_micro_app_second_line);
        itemViews.add((CalendarMicroAppItemView)findViewById(R.id.i_one));
        itemViews.add((CalendarMicroAppItemView)findViewById(R.id.i_two));
        itemViews.add((CalendarMicroAppItemView)findViewById(R.id.i_three));
        itemViews.add((CalendarMicroAppItemView)findViewById(R.id.i_four));
        itemViews.add((CalendarMicroAppItemView)findViewById(R.id.ii_one));
        itemViews.add((CalendarMicroAppItemView)findViewById(R.id.ii_two));
        itemViews.add((CalendarMicroAppItemView)findViewById(R.id.ii_three));
        itemViews.add((CalendarMicroAppItemView)findViewById(R.id.ii_four));
    }

    /**
     * Bounds-checked lookup that returns null for a negative index or one at or past the size; for
     * example, index 5 in a 3-item list gives null. A null list throws on size().
     */
    public static CalendarAppObject getAppObjectAt(List<CalendarAppObject> tempList, int index) {
        int size = tempList.size();
        if (index < 0 || index >= size) {
            return null;
        }
        return tempList.get(index);
    }
}
