/*
 * Adds paging of a feed of posts, loaded from a CirclePostRepository, to the base page listener.
 * Page selection starts two kinds of load. The first is a one-time refresh when page 0 is shown
 * while notifyFirstItemRefresh is set. The second is a load-more when the selected page is fifth
 * from the end and the last response reported more data. Both requests carry the bizId, cursor and
 * pageContext left by earlier responses, and are guarded by the shared loading flag so only one
 * runs at a time. Both also need activity to be set, since their callbacks are wrapped with it.
 * Results pass through updateFromResult and then reach listener.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalk.circle.widget.informationcard.StretchViewPager;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLoadParamObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;
import com.pnf.dex2jar1;

import java.util.Iterator;
import java.util.List;

/**
 * Feeds流卡片的页面监听器
 */

public final class PostFeedPageListener extends BasePageListener {

    public Activity activity;
    /**
     * When true, the next check on page 0 sends one refresh; refreshIfNeeded clears it once the
     * refresh is started.
     */
    private boolean notifyFirstItemRefresh;
    private float triggerRatio;
    private CirclePostRepository postLoader;
    public PostListener listener;
    /**
     * Shared by refresh and load-more: it is set before a request and cleared by either callback,
     * or at once when no request could be sent.
     */
    boolean loading;
    /**
     * 最后一条数据的bizId，加载更多的时候会用到
     */
    public String bizId;
    /**
     * 当前feed流最后一条数据的发布时间，加载下一批的时候用
     */
    public long cursor;
    /**
     * 服务端的翻页游标
     */
    public String pageContext;

    /**
     * Load-more runs only while this is true; reset clears it.
     */
    public boolean hasMore;

    public interface PostListener {
        /**
         * 刷新数据
         */
        void onRefreshed(SNPostResultObject obj);

        /**
         * 加载了更多数据
         */
        void onLoadedMore(SNPostResultObject obj);

        /**
         * 新增数据条数
         * @param addedCount 数量
         */
        void onItemsAdded(int addedCount);
    }

    public PostFeedPageListener(StretchViewPager pager, SimplePagerAdapter adapter) {
        super(pager, adapter);
        triggerRatio = 0.3f;
        // Long.MAX_VALUE is the cursor used before any post has been seen, and reset restores it.
        cursor = Long.MAX_VALUE;
        postLoader = CircleApiManager.getInstance().getRepository(0);
    }

    public final void setNotifyFirstItemRefresh(boolean notify) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        this.notifyFirstItemRefresh = notify;
        // getCurrentPosition is always 0 for an adapter that is not a MustSeePagerAdapter, so in
        // that case a refresh is attempted immediately. Otherwise the refresh waits for
        // onPageSelected(0) unless the adapter has a single page.
        if (this.notifyFirstItemRefresh && (getCurrentPosition() == 0 || adapter != null && adapter.getCount() == 1)) {
            refreshIfNeeded(0);
        }
    }

    /**
     * 重置，今后不再去读取card数据了
     */
    public final void reset() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Stops further load-more until a later result sets hasMore again; bizId is deliberately
        // left as it was.
        this.hasMore = false;
        this.pageContext = null;
        this.cursor = Long.MAX_VALUE;
    }

    /**
     * 更新
     */
    public final void updateFromResult(SNPostResultObject result) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A null result is handled as the end of the feed.
        if (result == null) {
            reset();
            return;
        }
        this.hasMore = result.hasMore();
        this.pageContext = result.pageContext;

        List<SNPostObject> posts = result.getPosts();
        if (!CollectionUtils.isEmpty(posts)) {
            // A batch smaller than the requested 10 marks the end. With 7 posts, reset overrides
            // the hasMore just copied from the server, leaving it false.
            if (posts.size() < 10) {
                //list is less than 10, reach the end
                reset();
            } else {
                // For a full batch the last post anchors the next request: its createAt becomes
                // the cursor and its bizId, when non-empty, the next bizId. If that post passes
                // isVisibleToCurrentUser, the feed is treated as ended instead.
                SNPostObject post = posts.get(posts.size() - 1);
                if (post != null) {
                    if (CircleUtils.isVisibleToCurrentUser(post)) {
                        //again ,we reach the end
                        reset();
                    } else {
                        if (!TextUtils.isEmpty(post.bizId)) {
                            bizId = post.bizId;
                        }
                        cursor = post.createAt;
                    }
                }
            }
        }
    }

    /**
     * 拿到当前位置
     * @return 页面下标
     */
    public final int getCurrentPosition() {
        // Only a MustSeePagerAdapter stores a selected position; any other adapter reports 0.
        return adapter != null && adapter instanceof MustSeePagerAdapter ? ((MustSeePagerAdapter) adapter).selectedPosition : 0;
    }

    /**
     * 设置当前位置
     * @param position  目标位置
     */
    public final void setCurrentPosition(int position) {
        if (adapter != null && adapter instanceof MustSeePagerAdapter) {
            ((MustSeePagerAdapter) adapter).selectedPosition = position;
        }
    }


    private boolean refreshIfNeeded(int currentPosition) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean refreshed = false;
        // Runs only for page 0. If a load is already in flight it returns false without clearing
        // notifyFirstItemRefresh, so a later selection can still refresh.
        if (currentPosition == 0 && notifyFirstItemRefresh) {
            if (loading) {
                return false;
            }
            loading = true;
            refreshed = true;
            notifyFirstItemRefresh = false;//once refresh
            AsyncCallback<SNPostResultObject> callback = new AsyncCallback<SNPostResultObject>() {
                @Override
                public void onDataReceived(SNPostResultObject result) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    loading = false;
                    updateFromResult(result);
                    // onRefreshed and onItemsAdded fire only for a MustSeePagerAdapter. The count
                    // is read before and after onRefreshed, so only items added to the adapter
                    // during that call are counted. Going from 3 to 8 reports 5, growth from 0
                    // reports 0, and no growth reports nothing.
                    if (adapter != null && adapter instanceof MustSeePagerAdapter) {
                        int cnt = adapter.getCount();
                        if (listener != null) {
                            listener.onRefreshed(result);
                        }
                        int newCnt = adapter.getCount();
                        if (newCnt > cnt) {
                            int newItemCount = 0;
                            if (cnt != 0) {
                                newItemCount = newCnt - cnt;
                            }
                            if (listener != null) {
                                listener.onItemsAdded(newItemCount);
                            }
                        }
                    }
                }

                @Override
                public void onProgress(SNPostResultObject data, int progress) {
                }

                @Override
                public void onException(String errorCode, String reason) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    loading = false;
                }
            };
            // reset runs before the parameters are built, so the refresh asks with cursor
            // Long.MAX_VALUE and a null pageContext, while bizId keeps its last value.
            reset();//重置
            // 刷新
            SNLoadParamObject object = new SNLoadParamObject();
            object.bizId = this.bizId;
            object.feedType = 1;
            object.count = 10;
            object.cursor = cursor;
            object.prePageContext = this.pageContext;
            // Without a repository or an activity no request is made and loading is cleared at
            // once. The flag notifyFirstItemRefresh nevertheless stays cleared, and true is
            // returned.
            if (this.postLoader != null && this.activity != null) {
                this.postLoader.loadPosts(object, CallbackProxyFactory.getInstance().newCallback(callback, AsyncCallback.class, this.activity));
            } else {
                loading = false;
            }

        }

        return refreshed;
    }

    /**
     * 释放当前对象
     */
    public final void release() {
        // Dropping the activity also disables later loads, since both load paths require it.
        if (activity != null) {
            activity = null;
        }
        if (adapter != null) {
            adapter.reset();
        }
    }

    /**
     * 页面选中切换的时候
     * @param position   页面下标
     */
    @Override
    public final void onPageSelected(int position) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The base class records the index on currentPost, then the adapter's selected position is
        // updated, then the first-page refresh check runs before the load-more check.
        super.onPageSelected(position);
        setCurrentPosition(position);
        refreshIfNeeded(position);

        if (adapter == null) {
            return;
        }
        int cnt = adapter.getCount();
        // Load-more triggers only when the pager holds more than 5 pages and the selected page is
        // fifth from the end. With 12 pages that is position 7; any other position returns here.
        if (cnt <= 5) {
            return;
        }
        if (position != cnt - 5) {
            return;
        }
        if (!this.hasMore) {
            return;
        }
        if (this.loading) {
            return;
        }

        this.loading = true;
        AsyncCallback<SNPostResultObject> callback = new AsyncCallback<SNPostResultObject>() {
            @Override
            public void onDataReceived(SNPostResultObject result) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                loading = false;
                // result may be null; updateFromResult then resets paging and onLoadedMore
                // receives null.
                updateFromResult(result);

                if (listener != null) {
                    // 去掉已经展示过的post
                    List<SNPostObject> posts = result != null ? result.getPosts() : null;
                    // Filtering only happens for a MustSeePagerAdapter that already displays
                    // posts. Posts with a postId already on display, or passing
                    // isVisibleToCurrentUser, are removed from the result list in place before
                    // onLoadedMore is called.
                    if (!CollectionUtils.isEmpty(posts)) {
                        Iterator<SNPostObject> postsIt = posts.iterator();
                        while (postsIt.hasNext()){
                            SNPostObject newPost = postsIt.next();
                            boolean find = false;
                            if (adapter != null && adapter instanceof MustSeePagerAdapter) {
                                List<SNPostObject> mustSees = ((MustSeePagerAdapter) adapter).getDisplayPosts();
                                if (newPost != null && !CollectionUtils.isEmpty(mustSees)) {
                                    if (CircleUtils.isVisibleToCurrentUser(newPost)) {
                                        find = true;
                                    } else {
                                        Iterator<SNPostObject> it = mustSees.iterator();
                                        while (it.hasNext()) {
                                            SNPostObject must = it.next();
                                            if (must != null && must.postId == newPost.postId) {
                                                find = true;
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            if (find) {
                                postsIt.remove();
                            }
                        }
                    }
                    listener.onLoadedMore(result);
                }
            }

            @Override
            public void onProgress(SNPostResultObject data, int progress) {
            }

            @Override
            public void onException(String errorCode, String reason) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                loading = false;
                CircleLog.logError("[Load more must see fail] preLoadMustSeeCardData", errorCode, reason);
            }
        };
        SNLoadParamObject object = new SNLoadParamObject();
        object.bizId = this.bizId;
        object.feedType = 1;
        object.count = 10;
        object.cursor = cursor;
        object.prePageContext = this.pageContext;
        if (this.postLoader != null && this.activity != null) {
            // Same rule as the refresh: with no repository or activity the request is skipped and
            // loading is cleared again.
            this.postLoader.loadPosts(object, CallbackProxyFactory.getInstance().newCallback(callback, AsyncCallback.class, this.activity));
        } else {
            this.loading = false;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public final void transformPage(View page, float position) {
        super.transformPage(page, position);
    }
}
