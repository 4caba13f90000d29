// Stand-in for the mail module's list view: a list with loading, hint and empty views, and a footer that asks for the
// next page when the list is scrolled to its end.
package com.alibaba.alimei.mail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CommonListView extends FrameLayout {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public ListView innerListView;
    public View loadingView;
    public TextView hintView;
    public TextView emptyView;
    private final ProgressBar footView;
    private OnLoadMoreListener loadMoreListener;
    private boolean footVisible;
    private boolean loading;

    public CommonListView(Context context) {
        this(context, null);
    }

    public CommonListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        innerListView = new ListView(context);
        addView(innerListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        hintView = new TextView(context);
        hintView.setVisibility(View.GONE);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        emptyView = new TextView(context);
        emptyView.setVisibility(View.GONE);
        addView(emptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        footView = new ProgressBar(context);
        footView.setVisibility(View.GONE);
        innerListView.addFooterView(footView, null, false);
        innerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (footVisible && !loading && total > 0 && first + visible >= total && loadMoreListener != null) {
                    loading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        innerListView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        innerListView.setOnItemClickListener(listener);
    }

    public void setCommonListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** Shows the footer while more pages can be loaded. */
    public void setFootViewVisible(boolean visible) {
        footVisible = visible;
        footView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Ends a load: hides the loading view and lets the footer ask for the next page again. */
    public void finishLoading() {
        loading = false;
        loadingView.setVisibility(View.GONE);
    }

    /** Pull to refresh: this list has none, so there is nothing to turn on or off. */
    public void setRefreshEnabled(boolean enabled) {
    }
}
