/*
 * Shows FeedGroup topics as a horizontal strip of selectable tabs, built on a RecyclerView with
 * its own adapter. curIndex is the selection shared by both paths: onBindViewHolder styles a tab
 * as selected when its position equals curIndex, and a tap on a tab calls setSelect. setSelect
 * restyles the old and new tabs that are on screen, tells the listener, then moves curIndex.
 * setItems replaces the data, resets the selection to the first tab and rebinds all tabs without
 * telling the listener.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.icon.DtIconFontTextView;
import com.alibaba.android.dingtalkui.navigate.tab.AbstractTabView;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.rimet.R;
import unnamed.ColorHelper;
import unnamed.CollectionUtils;
import unnamed.FeedGroup;
import unnamed.AppStringUtils;

public class CircleTopicTabView extends RecyclerView {

    public UiAdapter adapter;

    /**
     * Zero-based position of the selected tab; it may point past the end of the list, in which
     * case getCurrentItem returns null.
     */
    public int curIndex = 0;

    protected AbstractTabView.OnTabSwitchListener tabSwitchListener;

    /**
     * Both colors are resolved once, when the view is constructed.
     */
    private int selectedColor = ColorHelper.getColor(R.color.ui_common_blue1_color);
    private int unselectedColor = ColorHelper.getColor(R.color.ui_common_level1_base_color);


    private LinearLayoutManager layoutManager;
    public CircleTopicTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);

        adapter = new UiAdapter();
        setAdapter(adapter);

    }

    public void setOnTabSwitchListener(AbstractTabView.OnTabSwitchListener l) {
        tabSwitchListener = l;
    }


    /**
     * Nothing is copied if the adapter's list is null, though curIndex is still reset and the
     * adapter still refreshes.
     */
    public void setItems(List<FeedGroup> items) {
        if (adapter != null) {
            if (adapter.items != null) {
                adapter.items.clear();

                if (items != null) {
                    adapter.items.addAll(items);
                }
            }
            curIndex = 0;
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Only stores the index; on-screen tabs keep their old style until they are rebound, and the
     * listener is not told.
     */
    public void setCurIndex(int index) {
        curIndex = index;
    }


    /**
     * Returns the adapter's own list, so changes to it show only after the adapter is notified.
     */
    public List<FeedGroup> getItems() {
        return adapter == null ? null : adapter.items;
    }


    /**
     * Out-of-range indexes, including -1, and an empty list return null instead of throwing.
     */
    public final FeedGroup getItemAt(int index) {
        FeedGroup postTypes = null;
        if (adapter != null) {
            if (!CollectionUtils.isEmpty(adapter.items) && index >= 0 && index < adapter.items.size()) {
                postTypes = adapter.items.get(index);
            }
        }

        return postTypes;
    }

    public FeedGroup getCurrentItem() {
        return getItemAt(curIndex);
    }


    /**
     * Tapping the tab that is already selected does nothing. findViewByPosition returns null for
     * tabs that are off screen; those take their style from curIndex when onBindViewHolder next
     * binds them.
     */
    private void setSelect(int index) {
        if (index != curIndex && layoutManager != null) {
            View oldView = layoutManager.findViewByPosition(curIndex);

            if (oldView != null) {
                updateTabStyle(oldView, oldView.findViewById(R.id.circle_topic_type_title), false);
            }
            View newView = layoutManager.findViewByPosition(index);
            if (newView != null) {
                updateTabStyle(newView, newView.findViewById(R.id.circle_topic_type_title), true);
            }

            // The listener runs before curIndex changes, so inside the callback getCurrentItem
            // still returns the old tab; it receives (old, new), e.g. (0, 2) when the third tab is
            // tapped while the first is selected.
            if (tabSwitchListener != null) {
                tabSwitchListener.onTabSwitch(curIndex, index);
            }

            curIndex = index;
        }
    }

    /**
     * The title is recolored only if it really is a TextView; the background is swapped on the
     * root in either case.
     */
    private void updateTabStyle(View rootView, View titleTv, boolean isSelect) {
        if (rootView != null) {
            if (titleTv instanceof TextView) {
                ((TextView) titleTv).setTextColor(isSelect ? selectedColor : unselectedColor);
            }

            rootView.setBackgroundResource(isSelect ? R.drawable.circle_topic_type_selected_bg : R.drawable.circle_topic_type_unselected_bg);

        }
    }


    public final class UiAdapter extends Adapter {

        List<FeedGroup> items = new ArrayList<>();

        UiAdapter() {

        }

        @Override
        public final void onBindViewHolder(ViewHolder holder, int position) {

            UiViewHolder vh = (UiViewHolder) holder;

            if (!CollectionUtils.isEmpty(items) && position >= 0 && position < items.size()) {
                FeedGroup item = items.get(position);

                if (item != null && vh.itemView != null) {
                    // The holder's click listener is created once, in its constructor, so it reads
                    // this field to select the position the recycled view is bound to now.
                    vh.position = position;

                    updateTabStyle(vh.itemView, vh.titleView, curIndex == position);


                    if (vh.iconView != null) {
                        vh.iconView.setVisibility(item.isFeatured ? View.VISIBLE : View.GONE);
                    }

                    if (vh.titleView != null && item.topic != null) {
                        // Wraps the title in hash marks, e.g. "Travel" becomes "#Travel#"; an
                        // empty title gives an empty string.
                        vh.titleView.setText(TextUtils.isEmpty(item.getTopicTitle()) ? "" : AppStringUtils.join("#", item.getTopicTitle(), "#"));
                    }
                }
            }
        }

        @Override
        public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater li = LayoutInflater.from(parent.getContext());
            View v = li.inflate(R.layout.circle_topic_type_layout, parent, false);

            return new UiViewHolder(v);
        }


        /**
         * Does not notify the adapter, so the RecyclerView shows the old tabs until a refresh.
         */
        public final void clearItems() {
            if (items != null) {
                items.clear();
            }
        }

        @Override
        public final int getItemCount() {
            return items == null ? 0 : items.size();
        }


        final class UiViewHolder extends ViewHolder {

            /**
             * @pandora.xml id="circle_topic_type_icon"
             */
            DtIconFontTextView iconView;

            /**
             * @pandora.xml id="circle_topic_type_title"
             */
            TextView titleView;

            /**
             * Written in onBindViewHolder and read by the click listener below.
             */
            int position;


            UiViewHolder(View v) {
                super(v);

                View rootView = v;
                if (rootView != null) {
                    iconView = (DtIconFontTextView) rootView.findViewById(R.id.circle_topic_type_icon);
                    titleView = (TextView) rootView.findViewById(R.id.circle_topic_type_title);

                    rootView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            // Calls the outer view's setSelect, so a tap both restyles the tabs
                            // and fires the tab switch listener.
                            setSelect(position);
                        }
                    });
                }
            }
        }
    }

}
