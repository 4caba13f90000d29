/*
 * A horizontal row of text tabs shown as a RecyclerView, where one index is selected and drawn
 * with the selected background and colour. setItems replaces the tab texts, each bind styles its
 * tab by comparing its position with selectedIndex, and a click runs setSelect, which restyles the
 * old and new tabs that are on screen and tells the switch listener. Tabs that are off screen pick
 * up the right style when they are next bound.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.navigate.tab.AbstractTabView;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.rimet.R;
import unnamed.CollectionUtils;
import unnamed.ColorHelper;

public class CircleOfficialTabView extends RecyclerView {
    private LinearLayoutManager layoutManager;
    private TabAdapter tabAdapter;
    /**
     * Starts at 0 and is not reset by setItems, so the same index stays selected across item
     * changes.
     */
    private int selectedIndex = 0;

    /**
     * Both colours are read once in the constructor.
     */
    private int unselectedColor;
    private int selectedColor;

    /**
     * Called with (old index, new index) only when a different tab is clicked.
     */
    protected AbstractTabView.OnTabSwitchListener tabSwitchListener;

    /**
     * Only the attribute constructor exists, so the view is made with a context and an
     * AttributeSet.
     */
    public CircleOfficialTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        unselectedColor = ColorHelper.getColor(R.color.ui_common_level1_base_color);
        selectedColor = ColorHelper.getColor(R.color.ui_common_blue1_color);

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);

        tabAdapter = new TabAdapter();
        setAdapter(tabAdapter);
    }

    public void setOnTabSwitchListener(AbstractTabView.OnTabSwitchListener listener) {
        tabSwitchListener = listener;
    }

    /**
     * Copies into the adapter's own list, so later changes to the caller's list do not show; null
     * simply clears the tabs.
     */
    public void setItems(List<String> items) {
        this.tabAdapter.items.clear();
        if (items != null) {
            this.tabAdapter.items.addAll(items);
        }
        this.tabAdapter.notifyDataSetChanged();
    }

    private void setSelect(int newlySelectedPosition) {
        // Clicking the tab already selected does nothing, so no listener call is made.
        if (newlySelectedPosition != selectedIndex) {
            // findViewByPosition returns null for tabs not on screen, and updateItemStyle ignores
            // null, so those are styled at bind.
            View view = layoutManager.findViewByPosition(selectedIndex);
            updateItemStyle(view,false);

            View newlySelectedView = layoutManager.findViewByPosition(newlySelectedPosition);
            updateItemStyle(newlySelectedView,true);

            // The listener runs before selectedIndex changes, so during the call the field still
            // holds the old index.
            if (tabSwitchListener != null) {
                tabSwitchListener.onTabSwitch(selectedIndex,newlySelectedPosition);
            }

            selectedIndex = newlySelectedPosition;

        }
    }

    /**
     * 按是否选中刷新 itemView 的背景和文字颜色
     */
    private void updateItemStyle(View itemView, boolean positionEqualSelectedIndex) {
        // Only TextView item views are styled; any other view is left untouched.
        if (itemView != null && itemView instanceof TextView) {
            TextView tab = ((TextView) itemView);
            if (positionEqualSelectedIndex) {
                tab.setBackgroundResource(R.drawable.circle_official_type_selected_bg);
                tab.setTextColor(selectedColor);

            } else {
                tab.setBackgroundResource(R.drawable.circle_official_type_unselected_bg);
                tab.setTextColor(unselectedColor);
            }
        }
    }
    /**
     * Inner class, so it reaches the outer view's selectedIndex and styling helper.
     */
    final class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {
        /**
         * Owned by the adapter and filled only through setItems.
         */
        List<String> items = new ArrayList<>();

        @Override
        public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.circle_official_type_layout, parent, false);
            return new TabViewHolder(view);
        }

        @Override
        public void onBindViewHolder(TabViewHolder holder, int position) {
            // An empty list binds nothing.
            if (CollectionUtils.isEmpty(items)) {
                return;
            }
            String text = items.get(position);
            // An empty text is shown as an empty tab; position and style are still stored.
            if (TextUtils.isEmpty(text)) {
                text = "";
            }

            if(holder.itemView instanceof TextView) {
                ((TextView)holder.itemView).setText(text);
            }
            // The position is stored so the holder's click listener selects the tab it currently
            // shows.
            holder.position = position;

            // Each bind applies one style or the other, so a recycled view never keeps the
            // previous tab's style.
            if (holder.position == outerView().selectedIndex) {
                outerView().updateItemStyle(holder.itemView, true);
            } else {
                outerView().updateItemStyle(holder.itemView, false);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Names the enclosing view explicitly for the style calls below.
         */
        private CircleOfficialTabView outerView() {
            return CircleOfficialTabView.this;
        }

        final class TabViewHolder extends RecyclerView.ViewHolder {
            int position;

            TabViewHolder(View itemView) {
                super(itemView);

                // One listener per holder; it reads the stored position at click time.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setSelect(position);
                    }
                });
            }
        }
    }
}
