/*
 * Shows a strip of hot topic tabs with a detail area below it that displays the selected topic.
 * setHotTopicTabDatas loads the tabs, resets the selection to the first tab and binds its detail.
 * Switching tabs either binds posts already held by that tab's FeedGroup or asks the refresh
 * listener to fetch them by topic id. A click event is also reported. Fetched data takes effect
 * through updateTopicItem, which swaps the matching tab entry and rebinds the detail only while
 * that topic is still selected. The tab listener, updateTopicItem and getCurrentTabItem all read
 * or write currentIndex, so it must stay in step with the tab view's items.
 */
package com.alibaba.android.dingtalk.circle.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.alibaba.android.dingtalkui.navigate.tab.AbstractTabView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionThrottle;
import unnamed.CircleGrayUtil;
import unnamed.CircleLogger;
import com.alibaba.android.rimet.R;
import unnamed.CircleUtils;
import unnamed.CollectionUtils;
import unnamed.FeedGroup;
import unnamed.HotTopicViewHolder;

public class TopicStickyHeaderView extends LinearLayout {
    public HotTopicViewHolder topicContent;
    private LinearLayout emptyLayout;
    // Tab View，切换Hot Topic列表
    public CircleTopicTabView tabView;
    HotTopicRefreshListener refreshListener;
    /**
     * Index into the tab view's items of the selected topic. It starts at 0 and changes on tab
     * switches and on setHotTopicTabDatas.
     */
    int currentIndex = 0;
    private ActionThrottle stateHolder = new ActionThrottle();
    public TopicStickyHeaderView(Context context) {
        super(context);
    }

    public TopicStickyHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicStickyHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        emptyLayout = (LinearLayout) findViewById(R.id.sticky_topic_empty_layout);
        ViewStub contentContainerLayout = (ViewStub) findViewById(R.id.item_circle_topic_content_layout);
        // The stub is inflated right away, so topicContent is non-null after layout inflation.
        // Inflating again would fail because a ViewStub can be inflated only once.
        topicContent = new HotTopicViewHolder(contentContainerLayout.inflate(), true);
        tabView = (CircleTopicTabView) findViewById(R.id.item_circle_topic_tab_view);
        if (tabView != null) {
            tabView.setOnClickListener(CircleUtils.emptyClickListener);
            // 切换Item
            tabView.setOnTabSwitchListener(new AbstractTabView.OnTabSwitchListener() {
                @Override
                public final void onTabSwitch(int oldIndex, int newIndex) {
                    // Reselecting the current tab does nothing: no rebind, no fetch and no click
                    // event.
                    if (currentIndex != newIndex) {
                        // This is updated before the data path below, so updateTopicItem sees the
                        // new tab as current and accepts the rebind.
                        currentIndex = newIndex;
                        if (topicContent != null) {
                            topicContent.onCommentClick();
                        }
                        FeedGroup results = tabView.getItemAt(currentIndex);
                        if (results != null && !CollectionUtils.isEmpty(results.posts)) {
                            updateTopicItem(results);
                        } else {
                            // 无数据，拉接口
                            if (refreshListener != null && results != null) {
                                refreshListener.onRefresh(results.getTopicId());
                            }
                        }

                        // A null item is still reported, using -1 as the id.
                        long curId = results == null ? -1 : results.getTopicId();
                        Map<String, String> data = new HashMap<>();
                        data.put("post_id", String.valueOf(curId));
                        CircleUtils.uploadClickEvent("switchHotTopicItem", data);
                        CircleLogger.logCircleMessage("[TopicStickyHeaderView] onTabSwitch newIndex=" + newIndex);
                    }
                }
            });


        }
    }

    public void setOnRefreshHotTopicDetailListener(HotTopicRefreshListener listener) {
        this.refreshListener = listener;
    }

    /**
     * 绑定Tab对应的数据
     * @param hotTopics
     */
    public void setHotTopicTabDatas(List<FeedGroup> hotTopics) {
        if (tabView != null) {
            tabView.setItems(hotTopics);
            // An empty or null list leaves currentIndex and the bound detail unchanged, even
            // though the tab items were replaced.
            if (!CollectionUtils.isEmpty(hotTopics)) {
                // 重置状态
                currentIndex = 0;
                FeedGroup mHotTopicResult = tabView.getItemAt(0);
                // 绑定详情
                bindTopicContent(mHotTopicResult);
            }
        }
    }

    /**
     * 仅当该Item为当前选中的Tab时，替换Tab中对应的数据并重新绑定详情
     * @param mHotTopicResult
     */
    public final void updateTopicItem(FeedGroup mHotTopicResult) {
        if (mHotTopicResult != null) {
            boolean needRefresh = false;
            if (tabView != null) {
                FeedGroup currentItem = tabView.getItemAt(currentIndex);
                // Data for a topic that is no longer selected is dropped here, so a late fetch
                // result for an abandoned tab never overwrites the detail.
                needRefresh = currentItem != null && mHotTopicResult.getTopicId() == currentItem.getTopicId();
            }
            if (needRefresh) {
                long mCacheId = mHotTopicResult.getTopicId();
                int findIndex = -1;
                if (tabView != null) {
                    List<FeedGroup> items = tabView.getItems();
                    if (!CollectionUtils.isEmpty(items)) {
                        // Finds the first tab with the same topic id. Entries whose topic field is
                        // null are skipped.
                        for (int i=0; i<items.size(); i++) {
                            FeedGroup results = items.get(i);
                            if (results != null && results.topic != null && results.getTopicId() == mCacheId) {
                                findIndex = i;
                                break;
                            }
                        }
                    }
                }
                if (findIndex != -1 && tabView != null) {
                    CircleTopicTabView topicTabView = tabView;
                    if (topicTabView.adapter != null) {
                        try {
                            CircleTopicTabView.UiAdapter adapter = topicTabView.adapter;
                            // Bounds are checked again before the swap, and any exception is
                            // logged so the rebind below still runs.
                            if (adapter.items != null && mHotTopicResult != null && findIndex >= 0
                                    && findIndex < adapter.items.size() && adapter.items.get(findIndex) != null) {
                                // Replaces the entry in place so tab order is kept. For example,
                                // with items [A, B, C] and fresh data for B, index 1 is removed
                                // and the new B is inserted back at index 1.
                                adapter.items.remove(findIndex);
                                adapter.items.add(findIndex, mHotTopicResult);
                            }
                        } catch (Exception e) {
                            CircleLogger.logCircleMessage(e.getMessage());
                        }
                        // Sets the adapter's selected position to the matched tab before the
                        // adapter refreshes.
                        topicTabView.curIndex = findIndex;
                        topicTabView.adapter.notifyDataSetChanged();
                    }
                    bindTopicContent(mHotTopicResult);
                }
            }
        }
    }

    /**
     * 获取当前TabItem
     * @return
     */
    public FeedGroup getCurrentTabItem() {
        // Returns null when there is no tab view or no item at currentIndex.
        return tabView == null ? null : tabView.getItemAt(currentIndex);
    }


    /**
     * 设置topic点击事件监听器
     * @param listener
     */
    public void setOnShortcutEntryClickListener(HotTopicViewHolder.OnTopicClickListener listener) {
        if (topicContent != null) {
            // This sets the listener on the detail holder, so clicks on the detail area go to the
            // caller.
            topicContent.clickListener = listener;
        }
    }

    /**
     * 对应TopicId数据绑定到View上
     * @param results
     */
    private void bindTopicContent(FeedGroup results) {
        if (topicContent != null) {
            topicContent.bind(results, CircleGrayUtil.isHotTopicShortcutEntryEnable());
        }
    }

    /**
     * Called with the topic id of a selected tab that has no posts. Fetched data is shown only if
     * it is passed back to updateTopicItem.
     */
    public interface HotTopicRefreshListener {
        void onRefresh(long topicId);
    }
}
