/*
 * Defines the space module's public calls as a class whose methods are nearly all empty bodies or
 * fixed defaults such as null, false, 0, 0L or the argument itself. A caller reaches it through
 * getInstance, so it gets these harmless defaults unless ServiceLocator holds a subclass that
 * overrides them. Only two methods forward to others: openShareLink(Context, SpaceDo) calls
 * shareFileLink with no callback, and openSpace(Context, long, Conversation) calls
 * openConversationSpace only for an Activity context. No state is kept between calls except the
 * flag that setDocBubbleEnabled stores.
 */
package com.alibaba.dingtalk.cspacebase.space;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.im.Conversation;
import java.util.LinkedList;
import unnamed.AsyncCallback;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.models.dos.space.AliFileMsgDo;
import com.alibaba.android.dingtalkbase.models.dos.space.SpaceLinkDo;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.dingtalk.cspacebase.model.SpaceFileSendParam;
import com.alibaba.doraemon.impl.statistics.unify.model.FileUnifyStatisticsModel;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.Uploader;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;
import unnamed.CommentModel;
import unnamed.DownloadCallback;
import unnamed.DownloadUrlParam;
import unnamed.EditArgs;
import unnamed.EditSupportModel;
import unnamed.CommentListModel;
import unnamed.LocalEditParam;
import unnamed.MediaInfo;
import unnamed.PermissionCheckResult;
import unnamed.PlayMediaResult;
import unnamed.PresignedUrlResult;
import unnamed.QrShareInfo;
import unnamed.SearchResult;
import unnamed.SimpleCallback;
import unnamed.SpaceLinkInfo;
import unnamed.UploadCheckResult;
import unnamed.UploadListener;
import unnamed.UploadParam;

/**
 * The SpaceInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class SpaceInterface extends BaseInterface {
    private boolean docBubbleEnabled;

    /**
     * Asks ServiceLocator on every call instead of caching the result, so callers always get
     * whatever instance is currently registered for SpaceInterface.
     */
    public static SpaceInterface getInstance() {
        return getRegistered();
    }

    /**
     * The lookup is keyed by SpaceInterface.class, so an implementation must be registered under
     * this class to be returned by getInstance.
     */
    private static SpaceInterface getRegistered() {
        return ServiceLocator.get(SpaceInterface.class);
    }

    public void a(Activity activity, long id, String key) {
    }

    /**
     * Returns null, not the joined key, so a caller that builds a URL from this gets null from the
     * base class.
     */
    public String appendUrlParams(String key, String key2, String key3) {
        return null;
    }

    public Object getSaveScene() {
        return null;
    }

    /**
     * Feature checks like this one answer false here, so each entry point they guard stays off
     * unless a subclass answers true.
     */
    public boolean isDocTabEnabled() {
        return false;
    }

    public boolean isNewSpaceEntryEnabled() {
        return false;
    }

    /**
     * False for any SpaceDo, null included, because the argument is never read.
     */
    public boolean isSelectedSpace(SpaceDo spaceDo) {
        return false;
    }

    public boolean isSpaceEnabled() {
        return false;
    }

    /**
     * Empty body: the object argument is ignored, and no list of ids is produced.
     */
    public void listCommonSpaceIds(Activity activity, Object object) {
    }

    public void openDocs(Activity activity) {
    }

    /**
     * The bundle, id and object are ignored, so no preview opens unless a subclass overrides this.
     */
    public void openFilePreview(Context context, Bundle args, long id, Object object) {
    }

    public void previewFile(Context context, Bundle args, long id, Object object) {
    }

    /**
     * Returns null whatever the activity, id or key, so no save result comes back from the base
     * class.
     */
    public Object saveToSpace(Activity activity, long id, Object object, String key) {
        return null;
    }

    public void setDocBubbleEnabled(boolean flag) {
        this.docBubbleEnabled = flag;
    }

    /**
     * The callback is never called here, so a caller waiting for the sync status gets no answer at
     * all, neither success nor failure.
     */
    public void setSyncFilesToSpaceStatus(Conversation conversation, Object object, AsyncCallback<Boolean> callback) {
    }

    public boolean shouldShowDocBubble() {
        return false;
    }

    /**
     * Nothing is sent to the conversation, and the callback is never called.
     */
    public void transferToConversation(Activity activity, Conversation conversation, LinkedList<SpaceDo> linkedList, AsyncCallback callback) {
    }

    public Object d(String key, boolean flag, String key2) {
        return null;
    }

    /**
     * Echoes its argument: true in gives true out, and false in gives false out.
     */
    public boolean f(boolean flag) {
        return flag;
    }

    /**
     * Returns the flag it receives, unchanged.
     */
    public boolean g(boolean flag) {
        return flag;
    }

    /**
     * Returns 0, which Android never assigns to a real resource, so a caller that loads this as an
     * icon gets no drawable.
     */
    public int getFileIconResId(String key, Object object, String key2) {
        return 0;
    }

    /**
     * Same result as the Object overload: 0 for every key and flag.
     */
    public int getFileIconResId(String key, boolean flag, String key2) {
        return 0;
    }

    /**
     * 0L for every key, null included.
     */
    public long getOrgId(String key) {
        return 0L;
    }

    public void saveToOrgSpace(Activity activity, long id, Object object, String key, Object object2) {
    }

    /**
     * Returns the key as given, so the raw key is shown in place of a name and a null key stays
     * null.
     */
    public String getSpaceName(String key) {
        return key;
    }

    /**
     * Empty; module setup happens only in an override.
     */
    public void initModule() {
    }

    /**
     * The two host URLs are dropped; no field keeps them for later calls.
     */
    public void setHostUrls(String dentryHostUrl, String previewHostUrl) {
    }

    public void transferFile(Context context, SpaceDo spaceDo, Bundle extra) {
    }

    public void openConversationSpace(Activity activity, Conversation conversation) {
    }

    public void previewMessageFile(Activity activity, SpaceDo spaceDo, long msgId, long sendTime, String myFrom, Bundle extra) {
    }

    public void sendWorkAppFile(Activity activity, long targetUserId, Conversation conversation) {
    }

    public void chooseUserFile(DingtalkBaseActivity activity, UserProfileExtensionObject userProfileObject, String myFrom, long dingId) {
    }

    public void chooseFileToSend(Activity activity, String actionflag, String uri, boolean isGroup, int requestCode) {
    }

    public void chooseFilesToSend(Activity activity, SpaceFileSendParam sendParam) {
    }

    public void chooseFilesToForward(Activity activity, SpaceFileSendParam sendParam) {
    }

    public void openOrgSpace(Context context, long orgId) {
    }

    /**
     * The receive listener is never called, so the forward gives no result from the base class.
     */
    public void forwardSpaceFile(Context context, Conversation conversation, SpaceDo spaceDo, AsyncCallback receiveListener) {
    }

    public void transferSpaceFiles(Context context, Conversation conversation, LinkedList<SpaceDo> spaceDosList, AsyncCallback callback) {
    }

    /**
     * False for every conversation, so org-only paths are skipped in the base class.
     */
    public boolean isOrgConversation(Conversation conversation) {
        return false;
    }

    /**
     * 0L whatever the conversation; a caller cannot tell this apart from an org id of zero.
     */
    public long getConversationOrgId(Conversation conversation) {
        return 0L;
    }

    public void uploadToConversation(Context context, Conversation conversation, String localPath) {
    }

    public void uploadFileToConversation(Context context, Conversation conversation, String localPath, AsyncCallback callback) {
    }

    /**
     * The upload listener gets no progress and no completion call here.
     */
    public void uploadFile(Context context, UploadParam param, UploadListener listener) {
    }

    /**
     * Nothing is uploaded, and the message listener is never called.
     */
    public void uploadMessageFile(Uploader.UploadParams params, Uploader.UploadListener<MessageContent> listener) {
    }

    public void saveMailFileToConversation(Context context, Conversation conversation, String mailFileUrl, String mailFileName, AsyncCallback callback) {
    }

    public void saveMessageFile(Context context, Conversation conversation, Message message, AsyncCallback listener) {
    }

    public void saveImageMessages(Context context, Conversation conversation, List<Message> spaceMessages, List<Message> otherMessages) {
    }

    /**
     * 0L for any myFrom string, null included.
     */
    public long parseOrgId(String myFrom) {
        return 0L;
    }

    /**
     * Null, as is getCurrentAccountName below; neither method reads any account state.
     */
    public String getAccountName() {
        return null;
    }

    public String getCurrentAccountName() {
        return null;
    }

    public void saveDownloadUrl(Context context, UserProfileExtensionObject myUserProfileObject, Bundle myExtraData, String objectPath) {
    }

    /**
     * The listener is never called, so the save neither succeeds nor fails from the caller's view.
     */
    public void saveDownloadUrlToOrg(Context context, long userId, Bundle myExtraData, String objectPath, AsyncCallback<Void> listener) {
    }

    public void saveSpaceFile(Context context, SpaceDo spaceDo, long myId) {
    }

    public void saveUrlFile(Context context, long orgId, String fromId, String digs) {
    }

    public void saveUrl(Context activity, long userId, String content) {
    }

    public void saveNamedUrl(Context context, String myFromId, String myFromString, Bundle myExtraData) {
    }

    public void openSpaceFiles(Context context, long userId, List<SpaceDo> list, Bundle bundle) {
    }

    public void openDentriesFromBundle(Context context, Bundle bundle) {
    }

    /**
     * False, so code gated on login treats the user as signed out.
     */
    public boolean isLoggedIn() {
        return false;
    }

    /**
     * The bundle and orgId are ignored, and the listener receives nothing.
     */
    public void openFile(Context activity, Bundle bundle, long orgId, AsyncCallback<Void> listener) {
    }

    public void openAllFiles(Context activity, long userId, String content, AsyncCallback<Void> listener) {
    }

    public void openAllFilesPage(Context activity, UserProfileExtensionObject myUserProfileObject) {
    }

    public void openFileFromBundle(Context context, Bundle bundle, long orgId, AsyncCallback<Void> listener) {
    }

    /**
     * Null rather than prefix + objectPath + suffix; the three parts are never joined here.
     */
    public String buildDownloadUrl(String prefix, String objectPath, String suffix) {
        return null;
    }

    /**
     * Null, so a caller that passes this on supplies a null callback.
     */
    public AsyncCallback<Void> getDefaultCallback() {
        return null;
    }

    public void openDentryFromBundle(Context activity, Bundle bundle, AsyncCallback<Void> callback) {
    }

    /**
     * All fourteen arguments are ignored, and the listener is never called.
     */
    public void openFolder(Context context, long orgId, int type, String myFromId, String pathId, String pathString, List<SpaceDo> spaceDos, String title, boolean showDialog, boolean show, String myFromString, AsyncCallback<Void> listener, int cspaceVersion, boolean bool) {
    }

    public void clearCache() {
    }

    /**
     * Never calls the callback, so no SearchResult arrives for any query, pos or limit.
     */
    public void searchFiles(Activity activity, String query, int pos, int limit, AsyncCallback<SearchResult> callback) {
    }

    /**
     * Null, not an empty list, so a caller must check for null before it iterates the result.
     */
    public List<SpaceDo> getCachedFiles(String conversationId) {
        return null;
    }

    public void removeFiles(List<SpaceDo> list) {
    }

    public void listCommonSpaceIds(Activity activity, AsyncCallback<List<String>> callback) {
    }

    /**
     * 0L for every source string.
     */
    public long parseSpaceId(String sourceString) {
        return 0L;
    }

    public void previewFile(Context activity, SpaceDo spaceDo) {
    }

    /**
     * Null; the spaceId, fileName and filePath are never combined.
     */
    public String buildSavePath(String spaceId, String fileName, String filePath) {
        return null;
    }

    /**
     * Null for any spaceId, dentryId, path and name.
     */
    public String buildDentryPath(String spaceId, String dentryId, String filePath, String fileName) {
        return null;
    }

    /**
     * Null rather than the file name, so a caller that displays this shows nothing.
     */
    public String getDisplayName(String fileType, String fileName, String filePath) {
        return null;
    }

    public void checkSpaceAdmin(Activity activity, String spaceId, AsyncCallback<Boolean> listener) {
    }

    /**
     * 0 for every spaceFrom value.
     */
    public int getSpaceType(String spaceFrom) {
        return 0;
    }

    /**
     * 0 for any name and extension.
     */
    public int getFileTypeCode(String fileName, String extension) {
        return 0;
    }

    public String getTodayString() {
        return null;
    }

    public void clearSpaceCache() {
    }

    public void openSpaceRobot(Context context, long dingId) {
    }

    /**
     * This check and the two after it (video, image) answer false for every file type.
     */
    public boolean isDocumentType(String fileType) {
        return false;
    }

    public boolean isVideoType(String fileType) {
        return false;
    }

    public boolean isImageType(String fileType) {
        return false;
    }

    /**
     * Null rather than the name without its extension, so a null check is needed before the result
     * is used.
     */
    public String stripExtension(String fileName, String version) {
        return null;
    }

    public void deleteLocalCache(String spaceId, String dentryId) {
    }

    /**
     * Six downloadFile overloads differ only in the domain, showProgress and immediately options
     * and the callback type; none of them calls its callback here.
     */
    public void downloadFile(SpaceDo spaceDo, AsyncCallback<String> callback) {
    }

    public void downloadFile(SpaceDo spaceDo, boolean showProgress, AsyncCallback<String> callback) {
    }

    public void downloadFile(SpaceDo spaceDo, boolean showProgress, DownloadCallback callback) {
    }

    public void downloadFile(SpaceDo spaceDo, boolean showProgress, boolean immediately, DownloadCallback callback) {
    }

    public void downloadFile(SpaceDo spaceDo, String domain, boolean showProgress, DownloadCallback callback) {
    }

    public void downloadFile(SpaceDo spaceDo, String domain, boolean showProgress, boolean immediately, DownloadCallback callback) {
    }

    public void uploadLocalFile(Context context, String spaceId, String localPath, UploadListener listener) {
    }

    /**
     * Starts nothing; the key overload below is empty too.
     */
    public void startDownload(SpaceDo spaceDo) {
    }

    public void startDownload(SpaceDo spaceDo, String key) {
    }

    /**
     * The listener is never called, which matters to openShareLink(Context, SpaceDo) further down,
     * since it delegates here.
     */
    public void shareFileLink(Context context, SpaceDo spaceDo, AsyncCallback<Object> apiEventListener) {
    }

    public void openSpace(Context activity, SpaceDo spaceDo) {
    }

    /**
     * The listener never receives a path.
     */
    public void getLocalPath(String spaceId, String fileId, AsyncCallback<String> apiEventListner) {
    }

    /**
     * The comment is not posted, and the listener never receives a CommentModel.
     */
    public void addComment(String objectId, int domain, String domainParentId, long appId, Map<Long, String> id2nickMap, String content, String atNameString, String myDataPackString, AsyncCallback<CommentModel> apiEventListener) {
    }

    /**
     * Three addLike overloads add objectOwnerId and myDataPackString in turn; none calls its
     * listener in the base class.
     */
    public void addLike(String objectId, int domain, String domainParentId, AsyncCallback<CommentModel> apiEventListener) {
    }

    public void addLike(String objectId, int domain, String domainParentId, String objectOwnerId, AsyncCallback<CommentModel> apiEventListener) {
    }

    public void addLike(String objectId, int domain, String domainParentId, String objectOwnerId, String myDataPackString, AsyncCallback<CommentModel> apiEventListener) {
    }

    /**
     * The listener is never called.
     */
    public void cancelLike(String objectId, int domain, AsyncCallback<CommentModel> apiEventListener) {
    }

    /**
     * Three openComments overloads differ in their ids and extras; all are empty here.
     */
    public void openComments(Context context, String objectId, String objectContainerId, int objectType, String conversationId) {
    }

    public void openComments(Context activity, String fileId, String fileName, int myview, String myFromId, String myFromString, String myExtraInfo) {
    }

    public void openComments(Context activity, String fileId, String fileName, int myview, String myFromId, String myFromString, String myExtraInfo, Bundle extra) {
    }

    /**
     * The listener never receives a CommentListModel.
     */
    public void listLikes(String objectId, int domain, AsyncCallback<CommentListModel> apiEventListener) {
    }

    public void setOrgGroupSyncStatus(Conversation conversation, String enable, AsyncCallback<Boolean> callback) {
    }

    /**
     * Null instead of the content, so the base class returns no cleaned string; sanitizeName below
     * behaves the same.
     */
    public String replaceIllegalChars(String content) {
        return null;
    }

    public String sanitizeName(String title) {
        return null;
    }

    /**
     * Null for every message, so callers must handle a missing share info.
     */
    public QrShareInfo getQrShareInfo(Context context, Message message) {
        return null;
    }

    public void checkAccountLogin(SimpleCallback checkAccountLoginListener) {
    }

    public void openLocalFile(Activity activity, String fileName, String localPath) {
    }

    /**
     * This method and the two after it return 0 for every name and type.
     */
    public int getMediaType(String fileName, String fileType) {
        return 0;
    }

    public int getIconResId(String name, String type, String spaceType) {
        return 0;
    }

    public int getFileCategory(String fileName, String fileType) {
        return 0;
    }

    /**
     * Support checks like this one (quick edit, online edit, cloud print, print, local edit)
     * answer false here, so the features they guard stay hidden.
     */
    public boolean isPreviewSupported(String extension) {
        return false;
    }

    public boolean isQuickEditSupported(String extension) {
        return false;
    }

    /**
     * Editing never starts, and the listener is never called.
     */
    public void startEdit(Activity activity, EditArgs editArgs, AsyncCallback<Void> listener) {
    }

    public void saveOnlineDoc(Bundle args) {
    }

    /**
     * The listener never receives a space id.
     */
    public void getConversationSpaceId(Conversation conversation, AsyncCallback<String> apiEventListener) {
    }

    public void getMediaInfo(long spaceId, long fileId, AsyncCallback<MediaInfo> callback) {
    }

    public boolean isOnlineEditSupported(String extension) {
        return false;
    }

    public void getTempSpace(AsyncCallback<String> apiEventListener) {
    }

    /**
     * Null; none of the print URL builders here joins its arguments.
     */
    public String buildPrintUrl(String spaceId, String fileId, boolean isEncrypt, String spm) {
        return null;
    }

    /**
     * The print listener never gets a result.
     */
    public void printFile(String spaceId, String fileId, boolean isEncrypt, String spm, AsyncCallback<String> myEventListener) {
    }

    public String buildMediaPrintUrl(String mediaId, String spm) {
        return null;
    }

    public void printMedia(String mediaId, String spm, AsyncCallback<String> myEventListener) {
    }

    public String buildPrinterFileListUrl(String deviceSn, String serviceId) {
        return null;
    }

    public boolean isCloudPrintSupported(String extension) {
        return false;
    }

    /**
     * False for every org, extension and isPreview value.
     */
    public boolean isPrintSupported(String orgId, String extension, boolean isPreview) {
        return false;
    }

    /**
     * The callback is never called, so a caller waiting for the permission check before it
     * forwards gets no answer.
     */
    public void checkForwardPermission(Activity activity, List<Message> messages, List<MessageRecipientDataObject> targets, AsyncCallback<PermissionCheckResult> callback) {
    }

    public void editOnlineCollaborators(Context context, EditOnlineCollaboratorArgs args) {
    }

    public void openOnlineEditStatistic(Context context, OnlineEditStatisticArgs args) {
    }

    public void remindOnlineCollaborators(Activity activity, RemindOnlineCollaboratorArgs args) {
    }

    public void openFileOwner(Activity activity, long fileOwnerId) {
    }

    /**
     * Null for any time, zero and negative values included.
     */
    public String formatTime(long lastActiveTime) {
        return null;
    }

    public void openHome(Context context) {
    }

    /**
     * 0 for every space type name.
     */
    public int parseSpaceType(String spaceTypeName) {
        return 0;
    }

    public void openFolderPage(Context context, long orgId, String spaceId, String pathString, String title, int syncDesktop, boolean isAdmin) {
    }

    public void clearEncryptedCache() {
    }

    public void clearAllCache() {
    }

    /**
     * 0 for any conversation.
     */
    public int getEntranceType(Conversation conversation) {
        return 0;
    }

    public void openTeamAlbum(Activity activity, long orgId, AsyncCallback<Void> apiEventListener) {
    }

    /**
     * The callback never receives a PlayMediaResult.
     */
    public void playMedia(String spaceId, String fileId, String mediaType, AsyncCallback<PlayMediaResult> callback) {
    }

    public boolean isLocalEditSupported(String extension) {
        return false;
    }

    public void startLocalEdit(Activity activity, LocalEditParam localEditParam) {
    }

    /**
     * Null for any path, so a caller must check for null before using the SpaceDo.
     */
    public SpaceDo createSpaceDo(String path) {
        return null;
    }

    public void cancelUpload(String spaceId, String path, String fileUrl) {
    }

    /**
     * Null whatever the extension, readOnly and isCrypt values.
     */
    public EditSupportModel getHybridEditSupportModel(String extension, boolean readOnly, boolean isCrypt) {
        return null;
    }

    /**
     * Null for any link.
     */
    public SpaceLinkInfo getSpaceLinkInfo(SpaceLinkDo spaceLinkDo) {
        return null;
    }

    public void openSpaceLink(Activity activity, SpaceLinkDo spaceLinkDo) {
    }

    public void openSpaceLinkParent(Activity activity, SpaceLinkDo spaceLinkDo) {
    }

    /**
     * The callback never receives a SpaceDo, whatever the conflictType.
     */
    public void getDentryByPath(String spaceId, String path, String authFlag, int conflictType, AsyncCallback<SpaceDo> callback) {
    }

    public void observeSpaceEvents(AsyncCallback<String> listener) {
    }

    /**
     * Null for every URL.
     */
    public FileUnifyStatisticsModel getStatisticsModel(String url) {
        return null;
    }

    /**
     * Does nothing with the string link; the SpaceDo overload below goes through shareFileLink
     * instead.
     */
    public void openShareLink(Context context, String shareLink, AsyncCallback<Void> listener) {
    }

    /** The file's share link page: the link is made and opened as the share-link flow does it. */
    public void openShareLink(Context context, SpaceDo spaceDo) {
        // Passes a null listener, so any result of sharing is dropped; since shareFileLink is
        // empty in this class, the call has an effect only when that method is overridden.
        shareFileLink(context, spaceDo, null);
    }

    /**
     * Null for any link.
     */
    public SpaceDo toSpaceDo(SpaceLinkDo spaceLinkDo) {
        return null;
    }

    /**
     * The link is not sent, and the listener never receives it.
     */
    public void sendSpaceLink(Activity activity, SpaceLinkDo spaceLinkDo, Conversation conversation, AsyncCallback<SpaceLinkDo> listener) {
    }

    public void checkPermissionForSpaceLink(SpaceLinkDo spaceLinkDo, Conversation conversation) {
    }

    public void recallSpaceLink(Activity activity, SpaceLinkDo spaceLinkDo, Conversation conversation, AsyncCallback<Void> listener) {
    }

    /**
     * The message is dropped, and commitStatistics below drops its JSON the same way.
     */
    public void recordStatistics(String msg) {
    }

    public void commitStatistics(JSONObject object) {
    }

    public void inviteOnlineEditors(Context context, String orgSpaceId, String spaceDoFileId, AsyncCallback<Void> eventListener) {
    }

    public void copyFileLink(Context context, String orgSpaceId, String spaceDoFileId, AsyncCallback<Void> eventListener) {
    }

    public void sendFileToContact(Context context, String orgSpaceId, String spaceDoFileId, AsyncCallback<Void> eventListener) {
    }

    /**
     * Null; the media id, space id and file id are never combined.
     */
    public String buildPreviewUrl(String authMediaId, String spaceId, String fileId) {
        return null;
    }

    /**
     * The check listener never receives an UploadCheckResult, whatever the paths or total size.
     */
    public void checkBeforeUpload(Conversation conversation, List<String> sourcePaths, long totalSize, AsyncCallback<UploadCheckResult> checkListener) {
    }

    /**
     * These three file checks answer false for any input.
     */
    public boolean isAliFile(SpaceDo spaceDo) {
        return false;
    }

    public boolean isCloudDocFile(String name) {
        return false;
    }

    public boolean isMatchingType(String contentType, String fileExtension) {
        return false;
    }

    public void sendAliFileToConversation(SpaceDo spaceDo, Conversation conversation, AsyncCallback callback) {
    }

    public void loadAliFileMessage(String spaceId, String fileId, String name, AsyncCallback<AliFileMsgDo> callback) {
    }

    /**
     * No file is deleted, and the callback never receives true or false.
     */
    public void deleteFiles(String spaceId, List<String> fileList, AsyncCallback<Boolean> callback) {
    }

    public boolean isSyncDriveGuideVisible() {
        return false;
    }

    public void clickSyncDriveGuide() {
    }

    public void showShareSuccessDialog(Activity activity, Conversation conversation) {
    }

    public void openOnlineFile(Context activity, String spaceId, String dentryId, String dentryName, String dentryExtension, boolean enableEdit, boolean newBorn, AsyncCallback<Void> eventListener) {
    }

    public boolean isAdminFeatureEnabled() {
        return false;
    }

    public void forwardFile(Activity activity, String spaceId, String dentryId, AsyncCallback<Void> eventListener) {
    }

    public void openConfidentialModeIntro(Context context) {
    }

    public void openConversationSpaceById(Activity activity, String conversationId, AsyncCallback<Void> listener) {
    }

    /**
     * The callback never receives a presigned URL.
     */
    public void getDownloadPresignedUrl(DownloadUrlParam downloadUrlParam, AsyncCallback<PresignedUrlResult> callback) {
    }

    public void showJumpFlag(Activity activity) {
    }

    /**
     * The listener never receives a count.
     */
    public void observeUnreadCount(AsyncCallback<Integer> listener) {
    }

    public void openEnterpriseFiles(Activity activity, long orgId) {
    }

    public void openRecent(Context context) {
    }

    /**
     * The listener never receives a SpaceDo.
     */
    public void getDentry(String spaceId, String dentryId, AsyncCallback<SpaceDo> apiEventListener) {
    }

    public boolean isShowCreateDocForPlus() {
        return false;
    }

    public void openSearch(Context context) {
    }

    public boolean shouldShowCreateDocTips() {
        return false;
    }

    /**
     * The flag is not stored, so shouldShowCreateDocTips still answers false after any call.
     */
    public void setShowCreateDocTips(boolean shouldShow) {
    }

    /** Opens the space app appId of the conversation (the chat's files). */
    public void openSpace(Context context, long appId, com.alibaba.wukong.im.Conversation conversation) {
        // appId is not used. With a non-Activity context, such as an application context, this
        // call does nothing, because openConversationSpace takes an Activity.
        if (context instanceof Activity) {
            // The cast relies on the instanceof check above; without that check, a non-Activity
            // context would throw ClassCastException here.
            openConversationSpace((Activity) context, conversation);
        }
    }
}
