/*
 * Grid layout manager for the file list. It raises its column count to fit the available width.
 * Its span lookup lets the last file of each group fill the rest of its row, so the next group
 * starts on a new row. Headers and other non-file rows take a full row.
 */
package com.alibaba.dingtalk.cspace.functions.dentrylist.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import unnamed.AppUtils;
import unnamed.DentryViewModel;

public class DentryGridLayoutManger extends GridLayoutManager {

    private int itemWidth;
    private int itemSpacing;

    DentryGridLayoutManger(Context context, int orientation, boolean reverseLayout) {
        // Starts with 3 columns and is always vertical; onLayoutChildren recomputes the count once
        // the view has a size.
        super(context, 3, VERTICAL, false);

        itemWidth = AppUtils.dp2px(context, 96.0F);
        itemSpacing = AppUtils.dp2px(context, 24.0F);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            final int width = getWidth();
            final int height = getHeight();
            if (width > 0 && height > 0 && itemWidth > 0) {
                // Subtracts the spacing on both sides. For example, with itemWidth 288 px and
                // itemSpacing 72 px, a 1440 px wide list gives w = 1296, and 1296 / 288 = 4
                // columns. A 1080 px list gives 936 / 288 = 3. The count is never below 3.
                int w = getOrientation() == VERTICAL ? width - itemSpacing * 2 : height - itemSpacing * 2;
                int spanCount = Math.max(3, w / itemWidth);
                setSpanCount(spanCount);
            }

            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class RowSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private GridLayoutManager layoutManager;
        private DentryListViewAdapter adapter;

        RowSpanSizeLookup(GridLayoutManager layoutManager, DentryListViewAdapter adapter) {
            this.layoutManager = layoutManager;
            this.adapter = adapter;
        }

        @Override
        public final int getSpanSize(int position) {
            if (this.layoutManager == null || this.adapter == null) {
                return 1;
            }

            // Guards against a zero span count before the modulo below.
            int spanCount = Math.max(1, this.layoutManager.getSpanCount());

            if (!adapter.isBodyPosition(position)) {
                return spanCount; // 非文件部分占满整行
            }

            //文件Model
            final int bodyPos = position - this.adapter.getHeaderCount();
            // The final file is never widened, since there is no following item to compare groups
            // with.
            if (bodyPos >= 0 && bodyPos < this.adapter.getBodyCount() - 1) {
                final DentryViewModel vm = adapter.getItem(bodyPos);
                final DentryViewModel vm1 = adapter.getItem(bodyPos + 1);
                if (vm != null && vm1 != null && !TextUtils.equals(vm.groupKey, vm1.groupKey)) {
                    // columnIndex is the zero-based column where this item starts. For example,
                    // with 4 columns and columnIndex 1, endColumnIndex is 2 and the span is 3,
                    // filling columns 1 to 3. With columnIndex 3, endColumnIndex wraps to 4 and
                    // the span is 1.
                    int endColumnIndex = (vm.columnIndex + 1) % spanCount;
                    if (endColumnIndex == 0) {
                        endColumnIndex = spanCount;
                    }
                    return spanCount - endColumnIndex + 1;
                }
            }

            return 1;
        }
    }
}
