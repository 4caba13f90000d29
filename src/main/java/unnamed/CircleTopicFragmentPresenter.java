/*
 * Loads paged posts for the fragment through the RPC service and listens once on a shared
 * light-app channel for a chosen topic. onStart fetches the "workCircle" channel if it has none
 * yet and registers a handler for "chooseTopic". When that event arrives with data, the payload
 * becomes a topic object, the post screen opens for the current org, and the handler unsubscribes
 * itself. onStop and onRefresh also unsubscribe, so the next onStart registers a fresh handler.
 * requestPosts shares pageNo, isLoading and hasMore with the base presenter, and loadPosts uses
 * hasMore to choose between loading more and showing the end-of-list footer.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTagObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.pnf.dex2jar1;

import java.util.List;

/**
 * 话题页面
 *
 */
public final class CircleTopicFragmentPresenter extends BaseCirclePresenter {
    /**
     * View that receives load results and errors; the base class is given null for its view, so
     * every view call here goes through this field and is skipped when it is null.
     */
    BlockedFeedContract.BlockedFeedView view2;
    /**
     * Next page to request, starting at 1; reset to 1 on a fresh load and advanced after every
     * successful response, including a null page.
     */
    int pageNo = 1;
    private ChannelHolder channelHolder = new ChannelHolder();
    @Override
    public final void onStart() {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
        if (channelHolder != null) {
            ChannelHolder channelHolder = this.channelHolder;
            // The channel is fetched once and kept across stop and start, while unsubscribe clears
            // only the listener, so later starts re-add just the handler.
            if (channelHolder.channel == null) {
                channelHolder.channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("workCircle");
            }
            // A non-null listener means a handler is already registered, which prevents adding a
            // second one on repeated onStart calls.
            if (channelHolder.listener == null) {
                channelHolder.listener = new ChannelEventHandler() {
                    @Override
                    public final void handleEvent(String namespace, String eventName, boolean isCached, String timeStamp, JSONObject data) {
                        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
                        if (data != null) {
                            if ("chooseTopic".equals(eventName)) {
                                try {
                                    // Round-trips the JSON payload through a string to map it onto
                                    // the topic type; any failure here or in opening the post
                                    // screen is logged and not rethrown.
                                    SNPostTagObject topic = JsonUtils.fromJson(JsonUtils.toJson(data), SNPostTagObject.class);
                                    CircleNavUtils.openPostActivity(activity, OrgCenter.getInstance().getCurrentOrgId(), topic);
                                } catch (Throwable throwable) {
                                    CircleLogger.logCircleMessage(throwable.getMessage());
                                }
                            }
                            // Runs for any event that carries data, so the handler fires at most
                            // once per registration; events with null data leave it subscribed.
                            channelHolder.unsubscribe();
                        }
                    }
                };
                channelHolder.channel.addEventHandler("chooseTopic", false, channelHolder.listener);
            }
        }
    }

    @Override
    public final void onStop() {
        if (channelHolder != null) {
            // Detaches the handler; the channel stays in the holder for reuse on the next onStart.
            channelHolder.unsubscribe();
        }
    }

    /**
     * Pairs the channel with its current handler; unsubscribe does nothing unless both are set, so
     * repeated calls are harmless.
     */
    final class ChannelHolder {
        ChannelEventHandler listener;
        ChannelInterface channel;

        /**
         * 取消监听
         */
        public final void unsubscribe() {
            dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);
            if (channel != null && listener != null) {
                channel.removeEventHandler("chooseTopic", listener);
                // Nulling the listener is what lets onStart register again.
                listener = null;
            }
        }
    }

    public CircleTopicFragmentPresenter(Activity activity, BlockedFeedContract.BlockedFeedView view) {
        super(activity, null);
        view2 = view;
    }

    @Override
    protected final void loadFromCache() {

    }

    @Override
    protected final void requestPosts(final boolean isLoadMore) {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);

        // A refresh restarts from page 1; a load-more keeps the page counter left by the previous
        // success.
        if (!isLoadMore) {
            pageNo = 1;
        }

        CircleRpcService.getInstance().getPosts(bizId, pageNo, new AsyncCallback() {
            @Override
            public final void onException(final String code, final String reason) {
                dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);

                isLoading = false;

                if (view2 != null) {
                    view2.showLoadError(isLoadMore, code, reason);
                }

                CircleLogger.logCircleMessage("[CircleTopicFragmentPresenter] loadFromNetwork onException code=", code, ", reason=", reason);
            }

            @Override
            public final void onDataReceived(final Object data) {
                dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);

                final PostPage postPage = (PostPage) data;

                isLoading = false;

                if (view2 != null) {
                    // The view gets the page, which may be null, before hasMore is worked out; if
                    // view2 is null, hasMore keeps its old value.
                    view2.showPosts(postPage, false, isLoadMore);

                    if (postPage == null) {
                        hasMore = false;
                    } else {
                        List<FeedGroup> initGroupList = postPage.groups;
                        int newTotalCount = NumberUtils.toInt(postPage.totalCount, 0);
                        int total = NumberUtils.toInt(postPage.pageIndex, 0);

                        // No more pages when the page is empty or holds fewer groups than
                        // totalCount, which is used here as the page size.
                        if (CollectionUtils.isEmpty(initGroupList) || initGroupList.size() < newTotalCount) {
                            hasMore = false;
                        } else if (((pageNo - 1) * newTotalCount + initGroupList.size()) >= total) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                        }
                    }
                }

                // Advanced even when the view is gone or the page is null, so the next load-more
                // asks for the following page.
                pageNo++;

                CircleLogger.logCircleMessage("[CircleTopicFragmentPresenter] loadFromNetwork success.");
            }

            @Override
            public final void onProgress(Object data, int progress) {

            }
        });
    }

    @Override
    public final void onRefresh() {
        if (channelHolder != null) {
            channelHolder.unsubscribe();
        }
    }

    @Override
    protected final void showNoMoreData() {
        dex2jar1.mark(dex2jar1.isMarked() ? 1 : 0);

        if (view2 != null) {
            // Reuses the error path as a load-more error with code 800 to show the no-more-data
            // footer text.
            view2.showLoadError(true, "800", ResourceUtils.getString(R.string.dt_list_footer_no_more_data));
        }
    }

    @Override
    public final void loadPosts() {
        // With more pages this starts a load-more through the base presenter; otherwise it only
        // shows the footer.
        if (hasMore) {
            loadData(true);
        } else {
            showNoMoreData();
        }
    }
}
