/*
 * Presenter for the post composer screen. The constructor reads the organization, any preselected
 * photos or video, a link and a topic from the launching Intent. clearDraft subscribes to the
 * channel, resolves the organization name, offers a stored draft and requests the balance and
 * director data. submitPost stores the post locally and hands its photos or video to uploads that
 * UploadTaskListener finishes, while fillDraft creates the post directly by RPC; both paths end in
 * fillAuthorAndPublish, which fills in a missing author nick and avatar and broadcasts the created
 * post. The draft is one JSON string under "pref_circle_post_draft": saveDraft writes it,
 * hasPhotos, loadDraft and restoreDraft read it, and refreshPost clears it.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.object.DynamicRankListAttachmentObject;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.uploadv2.PostDataSourceV2;
import com.alibaba.android.dingtalk.feedscore.datasource.impl.uploadv2.TaskDataSourceV2;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNLinkContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostCreateObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTagObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNScopeObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNVideoContentObject;
import com.alibaba.android.dingtalk.feedscore.upload.PhotoPickResultV2;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.laiwang.photokit.picker.PhotoPickResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CirclePostPresenterImpl implements CirclePostContract.CirclePostPresenter {
    /**
     * -1 marks no organization. The constructor replaces it from the Intent or with the current
     * organization, so it stays -1 only when the Intent is null.
     */
    private long orgId = -1L;
    CirclePostContract.CircleRankView view;

    /** 未带入图片、链接或话题时为 true */
    private boolean canPost;

    /** 选中的图片 */
    private ArrayList<PhotoPickResult> pickedPhotos;

    private String orgName;

    /** tag话题 */
    private SNPostTagObject topicTag;

    /**
     * Set instead of pickedPhotos when the Intent carries exactly one pick whose type is 1.
     */
    private PhotoPickResult pickedVideo;

    /**
     * Holds -1 until BalanceCallback stores the fetched value, which is 0 or more. getPhotoCount
     * returns this value unchanged.
     */
    int balance = -1;

    /**
     * Holds the non-empty originUrl values of pickedPhotos, filled by extractPhotoUrls. It stays
     * null when no photos or only a single video were passed in.
     */
    private List<String> photoUrls;

    private Activity activity;

    private SNLinkContentObject linkContent;
    private ChannelInterface channel;
    /**
     * Created lazily in clearDraft. A non-null listener means both subscriptions are active, so
     * repeated clearDraft calls don't subscribe twice and onDestroy knows it must unsubscribe.
     */
    private ChannelEventHandler channelListener;

    /**
     * One listener shared by every PhotoUploadManager that submitPost starts; it turns finished
     * uploads into a createPost2 call.
     */
    private PhotoUploadManager.UploadListener taskCallback = new UploadTaskListener(this);

    /** 通道传回的榜单附件 */
    DynamicRankListAttachmentObject rankListAttachment;

    /**
     * Extras are read first; a routed org id and a routed tag found later in the Intent take
     * priority over them.
     */
    public CirclePostPresenterImpl(Activity activity, CirclePostContract.CircleRankView view, Intent intent) {
        this.view = view;
        this.activity = activity;
        this.canPost = true;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // The default -1 means the extra is absent, and any negative value falls back to
                // the current organization.
                orgId = extras.getLong("extra_circle_corp_id", -1L);
                if (orgId < 0) {
                    orgId = OrgCenter.getInstance().getCurrentOrgId();
                }

                pickedPhotos = (ArrayList<PhotoPickResult>) extras.getSerializable("circle_pick_photo_result");
                if (!CollectionUtils.isEmpty(pickedPhotos)) {
                    this.canPost = false;
                    // A lone pick of type 1 is treated as a video: it moves to pickedVideo and
                    // pickedPhotos becomes null. Two or more picks stay as photos, whatever their
                    // types.
                    if (pickedPhotos.size() == 1
                        && pickedPhotos.get(0) != null
                        && pickedPhotos.get(0).type == 1) {
                        pickedVideo = pickedPhotos.get(0);
                        pickedPhotos = null;
                    }
                }

                linkContent = (SNLinkContentObject) extras.getSerializable("circle_extra_link");
                if (linkContent != null) {
                    canPost = false;
                    linkContent.generateExtendData();
                }

                topicTag = (SNPostTagObject) extras.getSerializable("circle_extra_topic_tag");
                if (topicTag != null) {
                    canPost = false;
                }
                // Runs after the video split, so a lone video adds no URLs.
                extractPhotoUrls();
            }
        }

        // 判断是否路由过来的组织
        if(intent != null) {
            long orgId = CircleUtils.getOrgIdFromIntent(intent);
            // The helper returns -1 when no org id was routed. A still-negative orgId then falls
            // back to the current organization, which also covers an Intent without extras.
            if (orgId != -1) {
                this.orgId = orgId;
                Logger4.log("Circle", "CircleTag",
                    AppStringUtils.concat("[CirclePostV2Activity]route from full group chat orgId= ", String.valueOf(orgId)));
            }else if (this.orgId < 0) {
                this.orgId = OrgCenter.getInstance().getCurrentOrgId();
            }
            // 判断是否路由过来的Tag
            SNPostTagObject tag = CircleUtils.getTagFromIntent(intent);
            // A routed tag replaces any topic tag from the extras but, unlike that one, does not
            // clear canPost.
            if (tag != null) {
                topicTag = tag;
            }

            CircleUtils.getChannelFromIntent(intent);
        }
    }

    /**
     * Prepares the screen. Repeated calls reuse the existing channel and listener, but they fetch
     * the name, the draft and the balance again.
     */
    @Override
    public void clearDraft() {
        if(channel == null){
            channel = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("workCircle");
        }
        if(channelListener == null){
            channelListener = new ChannelEventListener(this);
            // Both event names share one listener, and ChannelEventListener dispatches on the
            // event name.
            channel.subscribe("ranklist2app", false, channelListener);
            channel.subscribe("morningMeetingPost", false, channelListener);
        }
        // 获取名字
        OrgInfoObject orgInfoObject = OrgCenter.getInstance().findOrgById(orgId);
        // On a match, orgId takes the found object's id and the name goes to view.showError; with
        // no match the view is not told any name.
        if (orgInfoObject != null) {
            orgId = orgInfoObject.orgId;
            orgName = orgInfoObject.orgName;
            if (view != null) {
                view.showError(orgName);
            }
        }

        // 草稿
        if (CircleGrayUtil.isPostDraftEnable()) {
            // The draft is offered only when nothing was passed in through the Intent and a draft
            // string is stored; hasPhotos checks that preference, not any photos.
            if(canPost && hasPhotos()) {
                SNPostObject postObject = CirclePostPresenterImpl.loadDraft();
                if (postObject != null) {
                    view.showPostDetail(postObject);
                }
            }
        }
        // The proxy factory wraps the callback together with the activity, and BalanceCallback
        // writes the result into balance.
        CircleApiManager.getInstance().getFeedScoreService(0).getEssenceBalance(orgId,
            CallbackProxyFactory.getCallbackProxy().newCallback(new BalanceCallback(this), AsyncCallback.class, activity));

        UserDirectorCache directorCache = UserDirectorCache.getInstance();
        Activity currentActivity = this.activity;
        // The order of the && checks means the shared loading flag is taken only for a valid
        // activity. compareAndSet then lets only one caller start loadUserDirector while the flag
        // is true.
        if (AppUtils.isActivityValid(currentActivity) && directorCache.loading.compareAndSet(false, true)) {
            CircleApiManager.getInstance().getFeedScoreService(0).loadUserDirector(
                CallbackProxyFactory.getCallbackProxy().newCallback(
                    new UserDirectorLoadCallback(directorCache), AsyncCallback.class, currentActivity));
        }
    }

    /**
     * 收集所选图片的原始地址
     */
    private void extractPhotoUrls() {
        if (null != this.pickedPhotos && !this.pickedPhotos.isEmpty()) {
            // Null picks and picks without an originUrl are skipped, so the list can end up
            // shorter than the capacity, or empty.
            this.photoUrls = new ArrayList(this.pickedPhotos.size());

            for (PhotoPickResult p : this.pickedPhotos) {
                if (null != p) {
                    if (!TextUtils.isEmpty(p.originUrl)) {
                        this.photoUrls.add(p.originUrl);
                    }
                }
            }
        }
    }

    @Override
    public void saveDraft(SNPostObject post) {
        // A null post leaves the stored draft untouched.
        if(post == null){
            CircleLogger.logCircleMessage("[CirclePostPresenter]savePostDraft post is null");
        }else {
            String result = JsonUtils.toJson(post);
            PreferenceStore.putString("pref_circle_post_draft", result);
            CircleLogger.logCircleMessage("[CirclePostPresenter]savePostDraft result=", result);
        }
    }

    @Override
    public boolean hasPhotos() {
        // Returns true whenever any draft string is stored; it doesn't check that the string
        // parses.
        String result = PreferenceStore.getString("pref_circle_post_draft");
        return !TextUtils.isEmpty(result);
    }

    @Override
    public void refreshPost() {
        // Clears the draft by writing null; loadDraft treats a null or empty string as no draft.
        PreferenceStore.putString("pref_circle_post_draft", null);
        CircleLogger.logCircleMessage("[CirclePostPresenter]clearPostDraft");
    }

    @Override
    public void setOrgId(long orgId) {
        // The argument is used only for tracking and the orgId field does not change. The method
        // clears the draft, records a cancel and empties the view.
        refreshPost();
        CircleTracker.trackCancel(orgId);
        view.showEmpty();
    }

    @Override
    public boolean isEditable() {
        // Requires both the draft feature switch and no content passed in through the Intent.
        return CircleGrayUtil.isPostDraftEnable() && canPost;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // The channel object is kept, but both subscriptions are removed and channelListener
        // becomes null, so a later clearDraft would subscribe again.
        activity = null;
        topicTag = null;
        linkContent = null;
        pickedVideo = null;
        if(pickedPhotos!= null) {
            pickedPhotos.clear();
            pickedPhotos = null;
        }

        if(channel != null && channelListener != null){
            channel.unsubscribe("ranklist2app", channelListener);
            channel.unsubscribe("morningMeetingPost", channelListener);
            channelListener = null;
        }
    }

    @Override
    public void openRankList() {
        // An empty JSON object is sent when no rank-list data has arrived on the channel; the null
        // check below covers a null result from transformJsonObject.
        JSONObject jsonObject = new JSONObject();
        if(rankListAttachment != null){
            jsonObject = rankListAttachment.transformJsonObject();
        }
        if(jsonObject != null) {
            CircleLogger.logCircleMessage("[CirclePostPresenter] nav2RankList2Page =", jsonObject.toJSONString());
        }
        // Uses the current organization from OrgCenter, not this presenter's orgId.
        CircleNavUtils.openRankList(activity, CircleUtils.getCorpIdString(OrgCenter.getInstance().getCurrentOrgId()), false, jsonObject);
    }

    @Override
    public void submitPost(String context, SNPostCreateObject postModel, PhotoPickResult video,
            ArrayList<PhotoPickResult> photos, SNPostObject localPost) {
        // Nothing happens unless the text is non-empty, there is a video or at least one photo,
        // and localPost is non-null; otherwise the nested ifs end silently.
        if (!TextUtils.isEmpty(context)) {
            if (null != video || (null != photos && !photos.isEmpty())) {
                if(null != localPost) {
                    postModel.isOfficial = view.isRankListVisible();

                    UploadMonitor.InstanceHolder.INSTANCE.markStart(postModel.uuid);

                    // 帖子存本地
                    PostDataSourceV2.getInstance(0).bulkMergeAsync(Collections.singleton(postModel));

                    // Photos take precedence, and the video branch runs only when the photo list
                    // is null or empty.
                    if (!CollectionUtils.isEmpty(photos)) {
                        List<PhotoPickResultV2> pickRes = new ArrayList<PhotoPickResultV2>(photos.size());
                        // i is the photo's position in the original list, skipped nulls included.
                        // For example, photos [a, null, b] produce tasks with positions 0 and 2.
                        for (int i=0, size=photos.size(); i < size; i++) {
                            PhotoPickResult photo = photos.get(i);
                            if (photo == null) {
                                CircleLog.debug("photo result null");
                                continue;
                            }
                            // A photo with neither url nor originUrl ends the whole submission: no
                            // tasks are stored and nothing is published, although the post was
                            // already merged locally above.
                            if (TextUtils.isEmpty(photo.url) && TextUtils.isEmpty(photo.originUrl)) {
                                // post url cannot be null, failed to do client compressing
                                AppUtils.showToast(ResourceUtils.getString(R.string.dt_circle_pic_compress_failed));
                                ErrorReporter.reportError(
                                    AppStringUtils.concat("[CirclePostV2Activity] picture post url is null"));
                                return;
                            }
                            PhotoPickResultV2 prv2 = new PhotoPickResultV2(photo, postModel.uuid, i);
                            pickRes.add(prv2);
                        }
                        // 图片存本地
                        TaskDataSourceV2.getInstance(0).bulkMergeAsync(pickRes);
                        //开启上传
                        PhotoUploadManager manager = new PhotoUploadManager(postModel, pickRes, 0, taskCallback);
                        // When the uploads complete, the result comes back through taskCallback's
                        // onUploadsComplete.
                        manager.start();
                    } else if (video != null) {
                        // Only video.url is checked; if it is empty, the submission ends the same
                        // way as for a bad photo.
                        if (TextUtils.isEmpty(video.url)) {
                            // video url cannot be null, failed to do client compressing
                            AppUtils.showToast(ResourceUtils.getString(R.string.dt_circle_video_compress_failed));
                            ErrorReporter.reportError(AppStringUtils.concat("[CirclePostV2Activity] video post url is null"));
                            return;
                        }

                        SNContentObject content = postModel.content;
                        // Content type 3 with videoContent marks a video post. Any other content
                        // starts no upload, but the post is still published below.
                        if (content != null && content.contentType == 3 && content.videoContent != null) {
                            SNVideoContentObject videoContent = content.videoContent;

                            // Two tasks are built, the video media id and then the cover picture
                            // id, both tagged with the post uuid. UploadTaskListener later matches
                            // the responses by media type, not by this order.
                            List<PhotoPickResultV2> pickRes = new ArrayList<PhotoPickResultV2>(2);
                            PhotoPickResultV2 prv = new PhotoPickResultV2();
                            prv.url = videoContent.videoMediaId;
                            prv.uuid = postModel.uuid;
                            pickRes.add(prv);

                            PhotoPickResultV2 prv2 = new PhotoPickResultV2();
                            prv2.url = videoContent.picMediaId;
                            prv2.uuid = postModel.uuid;
                            pickRes.add(prv2);

                            PhotoUploadManager manager = new PhotoUploadManager(postModel, pickRes, 0, taskCallback);
                            manager.start();
                        }
                    }
                    // Runs straight after the uploads start, without waiting for them, so the
                    // local post is broadcast at once.
                    fillAuthorAndPublish(localPost, postModel.scope);
                }
            }
        }
    }

    @Override
    public void fillDraft(final SNPostCreateObject createObject) {
        // Creates the post in one RPC, with no uploads; the method returns without effect when the
        // content is missing.
        if(createObject == null || createObject.content == null){
            return;
        }
        createObject.isOfficial = view.isRankListVisible();
        final int contentType = createObject.content.contentType;
        Map<String, String> paramMap = new HashMap<String, String>(1);
        // The content type is reported as a string in the create_posts click statistics.
        paramMap.put("contentType", String.valueOf(contentType));
        CallbackProxyFactory.getStatistics().ctrlClicked("create_posts", paramMap);
        CircleRpcService.getInstance().createPost2(createObject,
            CallbackProxyFactory.getCallbackProxy().newCallback(
                new AsyncCallback<SNPostObject>() {
                    @Override
                    public void onDataReceived(final SNPostObject postObject) {
                        // The server's post goes through the same author fill and broadcast as in
                        // submitPost, and a failure shows an error toast instead.
                        fillAuthorAndPublish(postObject, createObject.scope);
                    }

                    @Override
                    public void onProgress(SNPostObject o, int i) {

                    }

                    @Override
                    public void onException(String code, String reason) {
                        CircleLogger.logCircleMessage("sendPost code=", code, ",reason=", reason);
                        AppUtils.showErrorToast(code, reason);
                    }
                },
                AsyncCallback.class,
                activity
            )
        );
    }

    /**
     * Fills the screen from the stored draft, if there is one.
     */
    @Override
    public void restoreDraft(long orgId) {
        // The orgId argument is not used, and nothing happens when the view is null.
        SNPostObject draft = loadDraft();
        if (draft != null && view != null) {
            view.applyDraft(draft);
        }
    }

    @Override
    public int getPhotoCount() {
        // Returns the essence balance, not a photo count: -1 before BalanceCallback answers, then
        // 0 or more.
        return balance;
    }

    /**
     * Returns null when no draft is stored or when the JSON fails to parse. A parse failure is
     * reported through CircleLog.ensure rather than thrown.
     */
    private static SNPostObject loadDraft() {
        String result = PreferenceStore.getString("pref_circle_post_draft");
        CircleLogger.logCircleMessage("[CirclePostPresenter]loadPostDraft result=", result);
        SNPostObject post = null;
        if (!TextUtils.isEmpty(result)) {
            try {
                post = JsonUtils.fromJson(result, SNPostObject.class);
            } catch (Throwable e) {
                CircleLog.ensure(false, "FileViewHolder parseObject error");
            }
        }

        return post;
    }

    /**
     * The given scope is used only when the post has none of its own.
     */
    void fillAuthorAndPublish(final SNPostObject postObject, final SNScopeObject scopeObject){
        if(postObject == null){
            return;
        }
        view.refreshRankList();
        if(postObject.scope == null){
            postObject.scope = scopeObject;
        }
        // 通过接口获取发帖人的昵称和头像
        if (postObject.author != null && TextUtils.isEmpty(postObject.author.nick)) {
            // The profile is fetched only for an author with an empty nick. Each outcome of the
            // fetch, whether null data, a profile or an error, still broadcasts the post once.
            AvatarLoader.loadUserProfile(activity, postObject.author.uid, new AsyncCallback<UserProfileObject>() {
                @Override
                public void onDataReceived(UserProfileObject object) {
                    if (object == null) {
                        CircleLogger.logCircleMessage("object = null");
                        broadcastPostCreated(postObject);
                        return;
                    }
                    // The avatar media id is copied along with the nick.
                    postObject.author.nick = object.nick;
                    postObject.author.avatarMediaId = object.avatarMediaId;
                    broadcastPostCreated(postObject);
                }

                @Override
                public void onProgress(UserProfileObject o, int i) {

                }

                @Override
                public void onException(String code, String reason) {
                    broadcastPostCreated(postObject);
                    CircleLogger.logCircleMessage("getUidNickMap code: ", code, ", reason = ", reason);
                }
            });
        }else{
            broadcastPostCreated(postObject);
        }

    }

    void broadcastPostCreated(SNPostObject postObject){
        if(postObject == null) {
            return;
        }
        // The post goes out as both the action and the extra key through LocalBroadcastManager, so
        // only receivers in this app process get it; the view is then emptied.
        Intent intent = new Intent("circle_on_create_post_v3");
        intent.putExtra("circle_on_create_post_v3", postObject);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        view.showEmpty();
    }

}
