package unnamed;

import android.view.View;

import com.alibaba.android.dingtalkui.ptr.DtPullToRefreshLayout;

/**
 * ptr header UI: 实现这个接口以定制下拉刷新到 header。
 *
 */
public interface PullRefreshHeader extends RefreshHeaderCallback {

    /**
     * Header view.
     *
     * @return the top level view of this header.
     */
    View getView();

    /**
     * The layout has started to refresh.
     */
    void startRefresh();

    /**
     * The layout has stopped refreshing.
     */
    void stopRefresh();

    /**
     * Sets the title/subtitle for the header.
     *
     * @param content
     */
    void setHeaderTextContent(DtPullToRefreshLayout.HeaderTextContent content);
}
