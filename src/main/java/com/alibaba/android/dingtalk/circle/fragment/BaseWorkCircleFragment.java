/*
 * Base for the work circle feed tabs. It holds the list, adapter, footer and callbacks, and adds
 * paged loading on top of the lazy load base. While the user scrolls, onScroll notices that the
 * last row is in view, attaches the footer with its loading state and asks the presenter for more
 * posts. onPostsLoaded then fills or appends the adapter, reports to the Listener and updates the
 * empty view. finishLoadMore(true) keeps the footer up for at least footerDelay ms, animates it
 * and schedules hideFooterTask, which scrolls the footer out and detaches it.
 */
package com.alibaba.android.dingtalk.circle.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.android.dingtalk.circle.activity.CircleHomeActivity;
import com.alibaba.android.dingtalk.circle.widget.CircleFooterView;
import com.alibaba.android.dingtalk.circle.widget.CircleFooterAnimationListener;
import com.alibaba.android.dingtalk.circle.widget.PullToRefreshListView;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCommentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;

import java.util.List;

import unnamed.AppUtils;
import unnamed.CircleFeedAdapter;
import unnamed.CircleLog;
import com.alibaba.android.rimet.R;
import unnamed.CircleUtils;
import unnamed.ListViewUtils;
import unnamed.MustSeeContract;
import unnamed.ResourceUtils;
import unnamed.ResultListener2;
import unnamed.ScrollTopChecker;

/**
 * 工作圈的Fragment基类
 */
public abstract class BaseWorkCircleFragment extends BaseCircleLazyFragment implements ScrollTopChecker.ScrollableViewProvider {
    /**
     * Callbacks to the owner. onStateChanged gets the default tab and, as its second argument,
     * false after a full load succeeds or true when a full load returns no result.
     */
    public interface Listener { //定义通知接口
        void onItemAction(SNPostObject feed, SNCommentObject comment, int action);
        void onReload();
        void onStateChanged(int value, boolean hasMore);
    }
    protected ListView listView;
    protected CircleFooterView footerView;
    protected PullToRefreshListView.TextContent footerContent;
    /**
     * onPostsLoaded, onScroll and updateEmptyView all do nothing while this is null.
     */
    protected CircleFeedAdapter adapter;
    /**
     * Set from outside through setScrollState. onScroll ignores callbacks while it is 0,
     * AbsListView's idle state, so loading more starts only during an active scroll.
     */
    protected int scrollState;
    protected BaseWorkCircleFragment.Listener listener; //Listener
    @Deprecated
    protected MustSeeContract.View2 viewListener; //ViewListener
    @Deprecated
    protected MustSeeContract.Presenter pageListener; //PageListener
    protected ResultListener2 homeFeedCallback; //ResultListener
    /**
     * The shortest time in ms that the loading footer stays up before finishLoadMore(true) shows
     * the end state.
     */
    private int footerDelay = 500; //footerDelay延时
    /**
     * Starts at -1, so the first computed scroll index always differs from it.
     */
    protected int lastScrollIndex = -1; //上次滚动到的位置
    /**
     * When it is visible, getScrollableView returns it instead of the list.
     */
    protected View emptyView;   //emptyView

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) { //onActivityCreated
        super.onActivityCreated(savedInstanceState); //调用父类方法
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The footer is built only when null, so it survives when the view is recreated; onDestroy
        // sets it back to null.
        if (footerView == null) {
            footerView = new CircleFooterView(getActivity()); //新建footer
        }

        // A fresh text holder each time the view is created. showFooterError and onPostsLoaded
        // write their messages into it through getFooterTextContent().
        this.footerContent = new PullToRefreshListView.TextContent();
        this.footerView.setFooterTextContent(this.footerContent); //设置footerView

        // Hook for subclasses, called once the footer and its text holder exist.
        this.onViewReady(view); //ViewReady
    }

    protected void onViewReady(View view) {
    }

    /** The fragment's tab title: its "title" argument, if it was given one. */
    public CharSequence getPageTitle() {
        return getArguments() == null ? null : getArguments().getCharSequence("title");
    }

    @Override
    public View getScrollableView() {
        // While the empty view is showing, scroll-to-top checks look at it rather than at the
        // list.
        return this.emptyView != null && this.emptyView.getVisibility() == View.VISIBLE ? this.emptyView : this.listView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.footerView != null) {
            this.footerView.reset(); //调用reset方法
            // Removing the pending hideFooterTask keeps it from running against a footer that is
            // being dropped.
            this.footerView.removeCallbacks(this.hideFooterTask); //将hideFooterTask事件移除
            this.footerView = null;
        }
    }

    public void onPostsLoaded(SNPostResultObject result, boolean fromCacheFirst, boolean withLoadMore) {
        // Ignored once the adapter is gone or the activity is no longer valid, so callbacks that
        // arrive late do not touch the UI.
        if (adapter != null && AppUtils.isActivityValid(getActivity())) {
            //如果结果不为空
            if (result != null) {
                List<SNPostObject> feeds = result.getPosts(); //获取结果中的posts
                CircleUtils.clearCommentState(feeds); //clearCommentState
                // A cached result only fills an empty list: if the adapter already holds 5 posts,
                // the cached posts are dropped. On this path no listener is called and the footer
                // is not touched.
                if (fromCacheFirst) { //如果值为true
                    if (adapter.getCount() == 0) { //如果getCount = 0
                        adapter.setPostList(feeds); //adapter调用setFeeds方法
                        adapter.notifyDataSetChanged(); //adapter调用notifyDataSetChanged方法
                    }
                } else {
                    if (withLoadMore) { //如果值为true
                        // Load-more pages are appended, and finishLoadMore(false) then detaches
                        // the footer at once, with no end animation.
                        adapter.appendData(feeds);   //adapter调用appendFeeds方法
                        this.finishLoadMore(false); //调用finishLoadMore方法
                    } else {
                        // A full load replaces the list and reports false as the second argument
                        // to onStateChanged.
                        adapter.setPostList(feeds); //adapter调用setFeeds方法
                        if (this.listener != null) { //如果listener不为null
                            this.listener.onStateChanged(this.getDefaultTab(), false); //如果为正常显示状态，调用该方法
                        }
                    }

                    adapter.notifyDataSetChanged();
                }
            } else if (withLoadMore) { //如果值为true
                //如果footerView为不为空
                if (this.footerView != null && this.footerView.getFooterTextContent() != null) {
                    //设置footer文案为没有更多数据
                    this.footerView.getFooterTextContent().text = ResourceUtils.getString(R.string.dt_list_footer_no_more_data);
                }
                // A null load-more result counts as the end of the list: the footer text becomes
                // the no-more-data string, and finishLoadMore(true) animates the footer and then
                // hides it.
                this.finishLoadMore(true);
            } else if (this.listener != null) {
                // A failed full load reports true; the adapter keeps the posts it already had.
                this.listener.onStateChanged(this.getDefaultTab(), true); //如果为错误显示状态，调用该方法
            }

            // Runs on every path inside the guard, including the cache path, so the empty view
            // follows the adapter count.
            this.updateEmptyView(); //调用updateEmptyView方法
        }
    }

    public String getPageName() {
        return "";
    }

    public void updateEmptyView() {
        if (this.emptyView != null && adapter != null) {
            //如果adapter的getCount()小于等于0，那么emptyView设置为可见，否则为不可见
            this.emptyView.setVisibility(adapter.getCount() <= 0 ? View.VISIBLE : View.GONE);
        }

    }

    public void refreshLoadMore() {
        if (this.pageListener != null) { //如果pageListener不为空
            this.pageListener.setRefreshing(true); //pageListener调用setRefreshing方法
        }

    }

    /**
     * onScroll acts only while this value is not 0.
     */
    public final void setScrollState(int scrollState) {
        this.scrollState = scrollState; //设置scrollState
    }

    //在列表滚动时调用
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        //如果scrollState != 0 && adapter不为空 && adapter的数量不为0
        if (this.scrollState != 0 && this.adapter != null && this.adapter.getCount() != 0) {
            //headerViewCount = listView的adapter的Header数量
            int headerViewCount = this.listView.getHeaderViewsCount();
            //adapterCount = adapter的数量 + headerView数量
            int adapterCount = this.adapter.getCount() + headerViewCount;
            //如果列的总数等于0 || 列的总数 > adapterCount，总结为没滚到底了，返回
            if (totalItemCount != 0 && totalItemCount <= adapterCount) {
                //计算滚动一下的索引值
                int scrollIndex = firstVisibleItem + visibleItemCount;
                //如果该索引值不等于上一个
                if (this.lastScrollIndex != scrollIndex) {
                    // For example, 2 headers and 20 posts give adapterCount 22. With
                    // totalItemCount 22, first row 15 and 7 visible rows, scrollIndex is 22, so
                    // the footer is attached and loadPosts runs once. Once the footer is attached,
                    // totalItemCount becomes 23 and exceeds adapterCount, so further scrolls are
                    // ignored until more posts arrive.
                    this.lastScrollIndex = scrollIndex;
                    //如果这个索引值 >= 列表中adapter的数量
                    if (scrollIndex >= totalItemCount) {
                        //如果footerView不为空 && listView不为null
                        if (this.footerView != null && this.listView != null) {
                            //如果listView的getFooterViewsCount() == 0
                            if (this.listView.getFooterViewsCount() == 0) {
                                //listView调用addFooterView方法，将footer添加进listView中
                                this.listView.addFooterView(this.footerView);
                            }
                            //footerView开始加载
                            this.footerView.startLoading();
                        }
                        //如果pageListener不为空
                        if (this.pageListener != null) {
                            //调用loadPosts()方法
                            this.pageListener.loadPosts();
                        }
                    }
                }
            }
        }
    }

    public final void showFooterError(String msg) {
        //如果msg不为空 && footerView不为空 ＆＆ footerContent不为空
        if (!TextUtils.isEmpty(msg) && this.footerView != null && this.footerView.getFooterTextContent() != null) {
            // An empty message is ignored, so the footer keeps its current text.
            this.footerView.getFooterTextContent().text = msg; //设置footerContent为msg
        }

    }

    public final void finishLoadMore(boolean success) { //finishLoad
        if (success) {
            Runnable finishLoadMoreRunnable = new Runnable() { //定义runnable
                @Override
                public void run() {
                    //如果当前activity不为null
                    if (AppUtils.isActivityValid(BaseWorkCircleFragment.this.getActivity()) && BaseWorkCircleFragment.this.footerView != null) {
                        //footerView停止加载：播放结束动画并刷新footer文案
                        CircleFooterView footer = BaseWorkCircleFragment.this.footerView;
                        // reset runs first. pullAnimator is built and started only while it is
                        // null, so a finish that arrives while an animator already exists does not
                        // start a second one.
                        footer.reset();
                        if (footer.pullAnimator == null) {
                            footer.pullAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                            footer.pullAnimator.setInterpolator(new LinearInterpolator());
                            footer.pullAnimator.setDuration(1000L);
                            footer.pullAnimator.addUpdateListener(new CircleFooterAnimationListener(footer));
                            footer.pullAnimator.start();
                        }
                        // The label is set only when the stored text differs from what is shown,
                        // and it is cleared when the stored text is empty.
                        if (footer.footerText != null) {
                            if (footer.textContent != null && !TextUtils.isEmpty(footer.textContent.text)) {
                                if (!footer.textContent.text.equals(footer.footerText.getText())) {
                                    footer.footerText.setText(footer.textContent.text);
                                }
                            } else {
                                footer.footerText.setText("");
                            }
                        }
                        //当加载完数据，延迟1.5秒结束footer
                        BaseWorkCircleFragment.this.footerView.postDelayed(BaseWorkCircleFragment.this.hideFooterTask, 1500L);
                    }
                }
            };
            //elapsedTime = 0
            long elapsedTime = 0L;
            // Without a footer, elapsedTime stays 0 and nothing runs, since the delayed post needs
            // the footer too. If loading started 200 ms ago, the runnable is posted for 300 ms
            // later; if it started 800 ms ago, it runs at once.
            if (this.footerView != null) {
                //elapsedTime = System.currentTimeMillis()  - footerview的loadMoreStartTime
                elapsedTime = System.currentTimeMillis() - this.footerView.getLoadMoreStartTime();
            }
            //如果elapsedTime的值> footerDelayed的延时
            if (elapsedTime > (long)this.footerDelay) {
                //执行finishLoadMoreRunnable方法
                finishLoadMoreRunnable.run();
            } else if (this.footerView != null) {
                //footerView调用postDelayed方法，执行finishLoadMoreRunnable方法
                this.footerView.postDelayed(finishLoadMoreRunnable, (long)this.footerDelay - elapsedTime);
            }
        } else if (this.footerView != null && this.listView != null) {
            // The path without animation: the footer is detached and reset immediately.
            this.listView.removeFooterView(this.footerView);
            this.footerView.reset();
        }

    }

    public int getDefaultTab() {
        return CircleHomeActivity.defaultTab;
    }

    public void clearFeeds() {
        if (this.adapter != null) {
            // Swaps in an empty list and redraws the list; the empty view is not updated here.
            this.adapter.setPostList(new java.util.ArrayList());
            this.adapter.notifyDataSetChanged();
            CircleLog.info("[BaseCircleLazyFragment] clearFeedDatas");
        }

    }

    /**
     * Scrolls the list up by the footer height plus 8 dp over 300 ms, then detaches the footer 300
     * ms later. For example, if dp2px gives 24 px for 8 dp, a 120 px footer scrolls by 144 px.
     */
    private Runnable hideFooterTask = new Runnable() {
        @Override
        public void run() {
            //如果当前activity不为null && footerView不为空
            if (AppUtils.isActivityValid(BaseWorkCircleFragment.this.getActivity()) && BaseWorkCircleFragment.this.footerView != null) {
                //headerHeight 为 footerview的height + 8dp
                int headerHeight = BaseWorkCircleFragment.this.footerView.getHeight() + AppUtils.dp2px(BaseWorkCircleFragment.this.getContext(), 8.0F);
                //如果listview不为空
                if (BaseWorkCircleFragment.this.listView != null) {
                    // The negative distance scrolls the content upward, bringing the rows above
                    // the footer back into view.
                    BaseWorkCircleFragment.this.listView.smoothScrollBy(-headerHeight, 300); //listview向上平滑滚动footer的高度
                }

                //300ms后从listView中移除footer
                BaseWorkCircleFragment.this.footerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The activity is checked again because 300 ms have passed. A
                        // RuntimeException from detaching is reported through CircleLog.ensure
                        // instead of being thrown.
                        if (AppUtils.isActivityValid(BaseWorkCircleFragment.this.getActivity())) {
                            try {
                                if (BaseWorkCircleFragment.this.listView != null) {
                                    BaseWorkCircleFragment.this.listView.removeFooterView(BaseWorkCircleFragment.this.footerView);
                                }
                            } catch (RuntimeException e) {
                                CircleLog.ensure(false, e.getMessage());
                            }

                        }
                    }
                }, 300L);
            }

        }
    };

    public final void setViewListener(MustSeeContract.View2 iView) {
        this.viewListener = iView;
    }

    public void scrollToTop() {
        //如果listView不为空
        if (listView != null) {
            // Animated, unlike jumpToTop, which moves to the top instantly through
            // setSelection(0).
            ListViewUtils.smoothScrollToPosition(this.listView, 0);
            CircleLog.info("[BaseCircleLazyFragment] Smooth ScrollTo list Top");
        }

    }

    public void jumpToTop() {
        if (this.listView != null) {
            this.listView.setSelection(0); //将listView跳转到最顶部
            CircleLog.info("[BaseCircleLazyFragment] Smooth ScrollTo list Top");
        }

    }

    public void dispatchBizId(String bizId) {
        if (this.pageListener != null) {
            // Passes the id to the presenter's loadTopic; it is ignored while no presenter is set.
            this.pageListener.loadTopic(bizId); //如果当前pageListener不为空，那么调用loadTopic方法
        }

    }

    public final void setListener(BaseWorkCircleFragment.Listener circleBaseFragmentListener) {
        // onPostsLoaded checks this for null before each callback.
        this.listener = circleBaseFragmentListener;
    }

    public final void setHomeFeedCallback(ResultListener2 homeFeedCallBack) {
        this.homeFeedCallback = homeFeedCallBack;
    }
}
