/*
 * Drives a topic page: it loads the posts tagged with one topic and handles the page's join, edit,
 * delete and post actions. requestPosts asks for 10 posts per page, using lastCursor and topicId.
 * On a first-page result it copies the server's topic into topic, topicId and the TopicEditHelper.
 * For a published activity topic it chains a second RPC for the activity detail before any posts
 * are shown, so morningMeetingCreate and the rank data are set before the join button's title is
 * chosen. The constructor registers "topicEdit" and "morningMeetingPost" listeners on the
 * "workCircle" channel. onRefresh unregisters them and drops the share forwarder's broadcast
 * receiver.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.object.FeedTypeConvertParamObject;
import com.alibaba.android.dingtalk.circle.idl.object.topic.CircleUserLikeRankResult;
import com.alibaba.android.dingtalk.circle.idl.object.topic.ContentCenterTopicActivityDetailResultObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLoadParamObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostDetailObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostResultObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTagObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTopicObject;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheet;
import com.alibaba.android.dingtalkui.actionsheet.DtActionSheetItemBuilder;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;

import java.util.ArrayList;
import java.util.List;

public final class CircleTopicPresenter extends BaseCirclePresenter {
    public CircleShareManager shareManager;
    ChannelInterface workChannel;
    SNPostResultObject postResult;
    private String cameraTitle;
    private String albumTitle;
    public SNPostTopicObject topic;
    /**
     * Set from the like-rank result of the activity detail; stays false if no rank result arrives.
     */
    public boolean hasRankAlbum;
    /**
     * Only ever set to true in this class. It chooses both the join-button title and the
     * morning-meeting branch of onJoinTopic.
     */
    boolean morningMeetingCreate;
    public TopicEditHelper topicEditor;
    ProfileFeedContract.ProfileFeedView view;
    /**
     * Starts as the constructor argument; a first-page server result with a topic overwrites it.
     */
    long topicId;

    public CircleTopicPresenter(Activity activity, ProfileFeedContract.ProfileFeedView view, SNPostTopicObject topic, long topicId, String bizId) {
        super(activity, null);
        this.view = view;
        this.bizId = bizId;
        this.topicId = topicId;
        this.topic = topic;
        this.shareManager = new CircleShareManager(activity);
        // editCallback is a field initializer, so it is already assigned when the constructor body
        // runs, even though it is declared further down.
        this.topicEditor = new TopicEditHelper(this.activity, getBizId(), this.topic, editCallback);
        TopicEditHelper topicEditHelper = this.topicEditor;
        // The channel is fetched only when the helper has none yet.
        if (topicEditHelper.channel == null) {
            topicEditHelper.channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("workCircle");
        }
        // The null check on eventListener keeps the two events from being registered twice on the
        // same helper.
        if (topicEditHelper.eventListener == null) {
            topicEditHelper.eventListener = new TopicEditEventHandler(topicEditHelper);
            topicEditHelper.channel.registerEvent("topicEdit", false, topicEditHelper.eventListener);
            topicEditHelper.channel.registerEvent("morningMeetingPost", false, topicEditHelper.eventListener);
        }
    }

    @Override
    protected final void loadFromCache() {
    }

    @Override
    protected final void requestPosts(final boolean isLoadMore) {
        SNLoadParamObject postParam = new SNLoadParamObject();
        postParam.count = 10;
        // lastCursor is the presenter's paging position; updateLastPostContext is called with each
        // result below.
        postParam.cursor = this.lastCursor;
        postParam.feedType = 0;
        postParam.bizId = getBizId();
        // The topic is used as the tag filter, so only posts tagged with this topic are returned.
        postParam.tagId = this.topicId;
        CircleLogger.logCircleMessage("[CircleTopicPresenter] loadFromNetwork postParam=", postParam.toString());
        this.model.loadPosts(postParam, CallbackProxyFactory.getInstance().newCallback(new AsyncCallback() {
            @Override
            public final void onProgress(Object object, int progress) {
            }

            @Override
            public final void onException(String errorCode, String reason) {
                CircleTopicPresenter.this.isLoading = false;
                if (CircleTopicPresenter.this.view != null) {
                    CircleTopicPresenter.this.view.showLoadError(isLoadMore, errorCode, reason);
                }
                CircleLog.logError("[TopicPresenter] loadFeeds", errorCode, reason);
            }

            @Override
            public final void onDataReceived(Object obj) {
                SNPostResultObject result = (SNPostResultObject) obj;
                // Only a first-page load replaces postResult and the topic; load-more results go
                // straight to the default path below.
                if (!isLoadMore && result != null) {
                    CircleTopicPresenter.this.postResult = result;
                    if (CircleTopicPresenter.this.postResult.topic != null) {
                        CircleTopicPresenter.this.topic = CircleTopicPresenter.this.postResult.topic;
                        // The edit helper is kept in step so edits work on the latest server copy
                        // of the topic.
                        CircleTopicPresenter.this.topicEditor.topicObject = CircleTopicPresenter.this.topic;
                        CircleTopicPresenter.this.topicId = CircleTopicPresenter.this.topic.topicId;
                        // Published activity topics defer showing posts until the detail RPC
                        // answers, on success or on failure.
                        if (CircleTopicPresenter.this.topic.checkIsActivityTopic() && PostTopicChecker.isPublished(CircleTopicPresenter.this.topic)) {
                            CircleRpcService rpcService = CircleRpcService.getInstance();
                            AsyncCallback callback = CallbackProxyFactory.newCallback(new AsyncCallback() {
                                @Override
                                public final void onProgress(Object object, int progress) {
                                }

                                @Override
                                public final void onException(String errorCode, String reason) {
                                    // If the detail request fails, the stored first page is still
                                    // shown as a non-load-more result, without rank data.
                                    CircleTopicPresenter.this.isLoading = false;
                                    if (CircleTopicPresenter.this.view != null) {
                                        CircleTopicPresenter.this.view.showPosts(CircleTopicPresenter.this.postResult, false, false);
                                    }
                                    CircleTopicPresenter.this.updateJoinButton(CircleTopicPresenter.this.topic);
                                }

                                @Override
                                public final void onDataReceived(Object obj) {
                                    ContentCenterTopicActivityDetailResultObject detailResult = (ContentCenterTopicActivityDetailResultObject) obj;
                                    // A null detail result still shows the posts, without rank data.
                                    if (detailResult != null) {
                                        // Once a detail reports a morning-meeting create action,
                                        // the flag stays true for this presenter.
                                        if (detailResult.isMorningMeetingCreatAction()) {
                                            CircleTopicPresenter.this.morningMeetingCreate = true;
                                        }
                                        CircleUserLikeRankResult likeRankResult = detailResult.generateUserLikeRankList();
                                        if (likeRankResult != null) {
                                            CircleTopicPresenter.this.hasRankAlbum = likeRankResult.checkHasRankAlbumInfo();
                                        }
                                        if (CircleTopicPresenter.this.view != null) {
                                            CircleTopicPresenter.this.view.showLikeRank(likeRankResult, detailResult.generateCurrentUserLikeRankList());
                                        }
                                    }
                                    CircleTopicPresenter.this.isLoading = false;
                                    if (CircleTopicPresenter.this.view != null) {
                                        // isLoadMore is passed as false here because this branch
                                        // is only reached on a first-page load.
                                        CircleTopicPresenter.this.view.showPosts(CircleTopicPresenter.this.postResult, false, false);
                                    }
                                    CircleTopicPresenter.this.updateJoinButton(CircleTopicPresenter.this.topic);
                                }
                            }, AsyncCallback.class, CircleTopicPresenter.this.activity);
                            rpcService.executor.execute(new TopicActivityDetailTask(rpcService, CircleTopicPresenter.this.getBizId(), CircleTopicPresenter.this.topicId, callback));
                            // The cursor is advanced as soon as the detail request is queued, and
                            // the return skips the default display below. The posts are shown
                            // later from postResult.
                            updateLastPostContext(result);
                            return;
                        }
                    }
                }
                // Reached for load-more pages, a null result, a result without a topic, or a topic
                // that is not a published activity topic. result may be null here.
                CircleTopicPresenter.this.isLoading = false;
                if (CircleTopicPresenter.this.view != null) {
                    CircleTopicPresenter.this.view.showPosts(result, false, isLoadMore);
                }
                CircleTopicPresenter.this.updateJoinButton(CircleTopicPresenter.this.topic);
                updateLastPostContext(result);
            }
        }, AsyncCallback.class, this.activity));
    }

    /**
     * Receives events from the TopicEditHelper: topic edits refresh the header, and a
     * morning-meeting post forces a refresh.
     */
    private TopicEditHelper.TopicEditListener editCallback = new TopicEditHelper.TopicEditListener() {
        @Override
        public final void onTopicEdited(String name, String desc, String albumMediaId, String endAt) {
            if (CircleTopicPresenter.this.view != null) {
                CircleTopicPresenter.this.view.showHeader(name, desc, albumMediaId, endAt);
            }
        }

        @Override
        public final void onMorningMeetingPost() {
            CircleTopicPresenter.this.setRefreshing(true);
            if (CircleTopicPresenter.this.view != null) {
                // The unread counter is cleared because the refresh just started will reload the
                // posts.
                CircleTopicPresenter.this.view.showUnreadCount(0);
            }
            CircleLogger.logCircleMessage("[CircleTopicPresenter] onMorningMeetingPostSuccess post success");
        }
    };

    /**
     * Reloads a single post and hands it to the view. Nothing is requested if the model is null or
     * the activity context is no longer alive.
     */
    public final void getPostDetail(long postId) {
        if (this.model != null && AppUtils.isContextAlive((Context) this.activity)) {
            this.model.loadDetail(postId, ActivityCallbacks.wrapCallback(this.activity, new AsyncCallback() {
                @Override
                public final void onException(String code, String reason) {
                    CircleLogger.logCircleMessage("CircleTopicPresenter getPostDetail", code, reason);
                }

                @Override
                public final void onProgress(Object object, int progress) {
                }

                @Override
                public final void onDataReceived(Object obj) {
                    SNPostDetailObject detailObject = (SNPostDetailObject) obj;
                    // Deleted posts and empty details are dropped silently, so the view keeps its
                    // old copy.
                    if (detailObject != null && detailObject.postModel != null && !detailObject.postModel.isDeleted() && CircleTopicPresenter.this.view != null) {
                        CircleTopicPresenter.this.view.onPostUpdated(detailObject.postModel);
                    }
                }
            }));
        }
    }

    @Override
    public final void onPostBound(final SNPostObject postObject) {
        if (postObject != null) {
            // Builds a feed-type conversion request for this post from its bizType, bizId and
            // postId, with 1 as the last argument.
            FeedTypeConvertParamObject convertReq = FeedTypeConvertParamObject.inflateFeedTypeConvertParamObject(postObject.bizType, postObject.bizId, postObject.postId, 1);
            if (this.view != null) {
                this.view.showProgressDialog();
            }
            // The progress dialog opened above is dismissed on both outcomes.
            CircleRpcService.getInstance().convertPostFeedType2(convertReq, CallbackProxyFactory.getInstance().newCallback(new AsyncCallback() {
                @Override
                public final void onProgress(Object object, int progress) {
                }

                @Override
                public final void onException(String errorCode, String reason) {
                    if (CircleTopicPresenter.this.view != null) {
                        CircleTopicPresenter.this.view.dismissProgressDialog();
                    }
                    AppUtils.showErrorToast(errorCode, reason);
                }

                @Override
                public final void onDataReceived(Object obj) {
                    if (CircleTopicPresenter.this.view != null) {
                        CircleTopicPresenter.this.view.dismissProgressDialog();
                    }
                    // On success a delete-post broadcast is sent, so lists holding this post can
                    // remove it from this feed.
                    CircleBroadcastUtil.sendDeletePostBroadcast(CircleTopicPresenter.this.activity, postObject);
                }
            }, AsyncCallback.class, this.activity));
        }
    }

    @Override
    protected final void showNoMoreData() {
        if (this.view != null) {
            // The end of the list is reported through showLoadError as a load-more error with code
            // "800" and the footer text.
            this.view.showLoadError(true, "800", ResourceUtils.getString(R.string.dt_list_footer_no_more_data));
        }
    }

    /**
     * Picks the title from three choices. With morningMeetingCreate set and the
     * energy-morning-meeting gray switch on, it is "share photo". Otherwise an activity topic gets
     * "join activity topic". A null or plain topic gets "join topic". For example,
     * morningMeetingCreate true but the switch off, on an activity topic, gives "join activity
     * topic". The published check is passed along as the second argument.
     */
    public final void updateJoinButton(SNPostTopicObject postTopicObject) {
        if (this.view != null) {
            boolean isNormalState = PostTopicChecker.isPublished(postTopicObject);
            if (!this.morningMeetingCreate || !CircleGrayUtil.isEnergyMorningMeetingEnable(OrgCenter.getInstance().getCurrentOrgId())) {
                if (postTopicObject == null || !postTopicObject.checkIsActivityTopic()) {
                    this.view.showTitle(ResourceUtils.getString(R.string.dt_circle_join_topic), isNormalState);
                } else {
                    this.view.showTitle(ResourceUtils.getString(R.string.dt_circle_join_activity_topic), isNormalState);
                }
            } else {
                this.view.showTitle(ResourceUtils.getString(R.string.dt_circle_share_photo), isNormalState);
            }
        }
    }

    /**
     * Does nothing unless the topic is non-null and SilenceConfigManager.checkSilenced(bizId,
     * true) returns true. A morning-meeting topic with the gray switch on opens a camera/album
     * sheet. Other activity or morning-meeting topics open the topic page. Plain topics open the
     * post editor.
     */
    public final void onJoinTopic(SNPostTopicObject postTopicObject, String bizId) {
        if (postTopicObject != null && SilenceConfigManager.checkSilenced(bizId, true)) {
            if (this.morningMeetingCreate || postTopicObject.checkIsActivityTopic()) {
                // morningMeetingCreate with the switch off falls through to the topic-page branch
                // below, like an ordinary activity topic.
                if (this.morningMeetingCreate && CircleGrayUtil.isEnergyMorningMeetingEnable(OrgCenter.getInstance().getCurrentOrgId())) {
                    if (AppUtils.isActivityAlive(this.activity)) {
                        // The titles are loaded once and reused on later calls.
                        if (TextUtils.isEmpty(this.cameraTitle)) {
                            this.cameraTitle = ColorHelper.getString(R.string.dt_circle_take_picture);
                        }
                        if (TextUtils.isEmpty(this.albumTitle)) {
                            this.albumTitle = ColorHelper.getString(R.string.dt_circle_title_album);
                        }
                        // Item ids: 1 takes a picture, 2 picks from the album.
                        List<DtActionSheetItemBuilder> builders = new ArrayList<>();
                        DtActionSheetItemBuilder cameraBuilder = new DtActionSheetItemBuilder(this.activity).setStyle(new ActionSheetItemStyle());
                        cameraBuilder.id = 1L;
                        builders.add(cameraBuilder.setTitle(this.cameraTitle).setClickable(true));
                        DtActionSheetItemBuilder albumBuilder = new DtActionSheetItemBuilder(this.activity).setStyle(new ActionSheetItemStyle());
                        albumBuilder.id = 2L;
                        builders.add(albumBuilder.setTitle(this.albumTitle).setClickable(true));
                        final ActionSheetListAdapter adapter = new ActionSheetListAdapter(this.activity, builders);
                        DtActionSheet.Builder dialogBuilder = new DtActionSheet.Builder(this.activity);
                        // which indexes the adapter, so the item id, not its position, decides the
                        // action.
                        dialogBuilder.setAdapter(adapter, new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                if (adapter != null) {
                                    DtActionSheetItemBuilder builder = (DtActionSheetItemBuilder) adapter.getItem(which);
                                    if (builder != null) {
                                        if (1L == builder.id) {
                                            if (CircleTopicPresenter.this.view != null) {
                                                // The camera item only shows loading in the view
                                                // here.
                                                CircleTopicPresenter.this.view.showLoading();
                                            }
                                        } else if (2L == builder.id) {
                                            // Opens the photo picker with false and a limit of 9.
                                            CircleNavUtils.openPhotoPicker(CircleTopicPresenter.this.activity, false, 9);
                                        }
                                    }
                                }
                            }
                        });
                        dialogBuilder.create().show();
                    }
                    // Tracking runs even when the activity is gone and no sheet was shown.
                    CircleTracker.trackSharePhoto(postTopicObject.topicId);
                    CircleTracker.trackJoinTopic(postTopicObject.topicId, "morning_meeting");
                } else {
                    // The same bizId fallback as getBizId, applied to the argument: an empty bizId
                    // becomes the current org id.
                    CircleNavUtils.openTopicPage(this.activity, postTopicObject.name, postTopicObject.topicId, TextUtils.isEmpty(bizId) ? String.valueOf(OrgCenter.getInstance().getCurrentOrgId()) : bizId, 0);
                    CircleTracker.trackJoinTopic(postTopicObject.topicId, "activity");
                }
            } else {
                // Plain topics open the post editor with a tag prefilled from the topic's name and
                // id.
                SNPostTagObject postTagObject = new SNPostTagObject();
                postTagObject.name = postTopicObject.name;
                postTagObject.tagId = postTopicObject.topicId;
                CircleNavUtils.openPostActivity(this.activity, OrgCenter.getInstance().getCurrentOrgId(), postTagObject);
            }
        }
    }

    @Override
    public final void onRefresh() {
        super.onRefresh();
        TopicEditHelper topicEditHelper = this.topicEditor;
        // Unregisters both events and clears the listener, so the helper's null check lets the
        // listener be registered again later.
        if (topicEditHelper.channel != null && topicEditHelper.eventListener != null) {
            topicEditHelper.channel.unregisterEvent("topicEdit", topicEditHelper.eventListener);
            topicEditHelper.channel.unregisterEvent("morningMeetingPost", topicEditHelper.eventListener);
            topicEditHelper.eventListener = null;
        }
        CircleShareManager circleShareManager = this.shareManager;
        // The forwarder's local broadcast receiver is unregistered before the forwarder is
        // dropped, so it is not left registered.
        if (circleShareManager.forwarder != null) {
            ConversationForwarder conversationForwarder = circleShareManager.forwarder;
            if (conversationForwarder.receiver != null) {
                LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(conversationForwarder.receiver);
                conversationForwarder.receiver = null;
            }
            circleShareManager.forwarder = null;
        }
    }

    @Override
    public final String getBizId() {
        // An empty or null bizId falls back to the current org id as a string.
        return !TextUtils.isEmpty(this.bizId) ? this.bizId : String.valueOf(OrgCenter.getInstance().getCurrentOrgId());
    }

    /**
     * Asks for confirmation, then deletes the topic through DeleteTopicTask. On success it shows a
     * toast, broadcasts a topic refresh and hides loading. Nothing is shown if the activity is not
     * alive.
     */
    public final void confirmDeleteTopic(final SNPostTopicObject topicObject) {
        if (AppUtils.isActivityAlive(this.activity)) {
            new DDAppCompatAlertDialog.Builder(this.activity).setMessage(R.string.dt_circle_block_topic_tips).setNegativeButton(R.string.dt_alpha_notadmin_button_cancel, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton(R.string.dt_im_plugin_center_confirm, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    if (topicObject != null) {
                        CircleTopicPresenter.this.view.showProgressDialog();
                        CircleRpcService rpcService = CircleRpcService.getInstance();
                        // bizId and topicId are read when the user confirms and passed by value to
                        // the task.
                        String bizId = CircleTopicPresenter.this.getBizId();
                        long topicId = topicObject.topicId;
                        AsyncCallback callback = CallbackProxyFactory.getInstance().newCallback(new AsyncCallback() {
                            @Override
                            public final void onProgress(Object object, int progress) {
                            }

                            @Override
                            public final void onException(String errorCode, String reason) {
                                CircleTopicPresenter.this.view.dismissProgressDialog();
                                AppUtils.showErrorToast(errorCode, reason);
                            }

                            @Override
                            public final void onDataReceived(Object obj) {
                                CircleTopicPresenter.this.view.dismissProgressDialog();
                                AppUtils.showToast(R.string.dt_common_delete_success);
                                CircleBroadcastUtil.sendRefreshTopicBroadcast(topicObject);
                                CircleTopicPresenter.this.view.hideLoading();
                            }
                        }, AsyncCallback.class, CircleTopicPresenter.this.activity);
                        rpcService.executor.execute(new DeleteTopicTask(rpcService, bizId, topicId, callback));
                    }
                }
            }).create().show();
        }
    }
}
