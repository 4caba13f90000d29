/*
 * Defines the chat module's entry points for other modules as one class whose methods mostly do
 * nothing and return null, zero, false or the given key. Callers reach it through getInstance or
 * getInterfaceImpl, which both return whatever instance the service locator holds for this class,
 * so a registered subclass answers instead of these defaults. A few methods carry real behaviour:
 * plain-text fallbacks for emotion and status text, a conversation filter built from filter types,
 * and the follow-records fragment. It also holds the message payload types (geo, link, send,
 * video) that travel between modules.
 */
package com.alibaba.android.dingtalkim.base;

import com.alibaba.android.dingtalkim.base.model.FloatWindowObject;
import android.app.Application;
import android.text.SpannableString;
import com.alibaba.wukong.im.Message;

import unnamed.BaseInterface;
import unnamed.ServiceLocator;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import java.util.List;
import java.util.Map;
import unnamed.AsyncCallback;

/**
 * The IMInterface module's entry points that other modules call. Every method here is a do-nothing
 * default; the module's implementation, registered with the service locator, overrides them.
 */
public class IMInterface extends BaseInterface {
    /**
     * Stored per instance, so a value lives only on the instance whose setter was called.
     */
    private int pickMode;
    private boolean homeResumed;
    private boolean focusModeOpened;
    private boolean createRedDotShown;

    /**
     * Same lookup as getInterfaceImpl: both ask the service locator for the instance registered
     * under this class.
     */
    public static IMInterface getInstance() {
        return getRegistered();
    }

    public static IMInterface getInterfaceImpl() {
        return getRegistered();
    }

    /**
     * The single place where the registered instance is looked up; changing the key class here
     * changes both public accessors.
     */
    private static IMInterface getRegistered() {
        return ServiceLocator.get(IMInterface.class);
    }

    /**
     * Like every void default here, the callback is never invoked, so a caller waiting on it gets
     * no answer from this class.
     */
    public void buildAtInfo(Context context, Conversation conversation, List<UserIdentityObject> list, Callback<Pair<String,Map<Long,String>>> callback) {
    }

    public Object buildConversationData(long id, Map map) {
        return null;
    }

    public String buildSummary(List list, boolean flag) {
        return null;
    }

    public String buildTitle(List list, boolean flag) {
        return null;
    }

    public void chooseConversation(Activity activity, Bundle args) {
    }

    public com.alibaba.android.dingtalkim.base.fragments.SessionFragment createSessionFragment(Bundle args) {
        return null;
    }

    /**
     * The default never invokes the callback, so a caller waiting for the download result hears
     * nothing from it.
     */
    public void downloadFile(int value, String key, String key2, AsyncCallback<Boolean> callback) {
    }

    public void forwardMessage(Context context, String key, Bundle args) {
    }

    public void forwardToConversation(Activity activity, Bundle args, String key, Object object) {
    }

    public String getConversationAvatar(Conversation conversation) {
        return null;
    }

    public Object getConversationData(Conversation conversation) {
        return null;
    }

    public Object getConversationTag(Conversation conversation) {
        return null;
    }

    /** The tag of the conversation with the id; 0 when it has none. */
    public long getConversationTag(String cid) {
        return 0L;
    }

    /**
     * Echoes the given name back, so callers show the raw name when nothing overrides this.
     */
    public String getDisplayName(long id, String key) {
        return key;
    }

    public List<FloatWindowObject> getFloatWindows(Conversation conversation) {
        return null;
    }

    public long getOrgId(Conversation conversation) {
        return 0L;
    }

    public long getOwnerId(Conversation conversation) {
        return 0L;
    }

    /** Shows a person's status icon (an emoji, else a local icon) in the view. */
    public void showPersonStatusIcon(android.widget.ImageView view, String emojiKey, String icon, String status, boolean useDefaultIcon) {
    }

    /**
     * Unlike most defaults, this returns a working object: a new handler for the conversation and
     * view on every call.
     */
    public unnamed.SensitiveInfoHandler getSensitiveInfoHandler(Conversation conversation, View view) {
        return new unnamed.SensitiveInfoHandler(conversation, view);
    }

    public String getSingleConversationId(long id, long id2, boolean flag) {
        return null;
    }

    public int getUnreadCount() {
        return 0;
    }

    public unnamed.VideoRecordResult getVideoRecordResult(Bundle args) {
        return null;
    }

    public boolean hasAdCode31Entry() {
        return false;
    }

    public boolean hasUnreadOnLaunch() {
        return false;
    }

    public void init() {
    }

    public boolean isCreateRedDotEnabled() {
        return false;
    }

    public boolean isEncryptedConversation(Conversation conversation) {
        return false;
    }

    public boolean isFocusModeSupported() {
        return false;
    }

    public boolean isGroupOwnerOrMaster(Conversation conversation) {
        return false;
    }

    public boolean isMySpaceEnabled() {
        return false;
    }

    public boolean isOrgEncryptOpen(long id) {
        return false;
    }

    public boolean isSelfChatEnabled() {
        return false;
    }

    public boolean isWXEnabled() {
        return false;
    }

    public void navigateToChat(Activity activity, String key, Bundle args, boolean flag) {
    }

    public void navigateToChat(Activity activity, String key, Object object, boolean flag) {
    }

    public void onEnterBackground() {
    }

    public void onEnterForeground() {
    }

    public void onLoginSuccess() {
    }

    public void openChat(Activity activity, Conversation conversation, boolean flag) {
    }

    public void openChat(Activity activity, String key, Bundle args, boolean flag) {
    }

    public void openConversation(Activity activity, String key, Bundle args, boolean flag) {
    }

    public void openConversation(Activity activity, String key, boolean flag) {
    }

    /**
     * Opens the video full screen. A non-empty answer is the path it must first be downloaded to
     * (the caller opens it again once it is there).
     */
    public String openVideo(Context context, com.alibaba.android.dingtalkim.base.model.OpenVideoParams params) {
        // The default opens nothing and returns null, the empty answer, so no download path is
        // given.
        return null;
    }

    /** Opens the settings of the conversation. */
    public void openConversationSettings(Activity activity, String cid) {
    }

    /** Starts creating a secret (burn-after-reading) chat: the user picks its members. */
    public void startBurnChatCreate(Activity activity, Bundle args) {
    }

    public void openCreateConversation(Activity activity) {
    }

    public void openMemberChooser(Activity activity, String key, String key2, String key3, Bundle args) {
    }

    public void openMyGroups(Activity activity) {
    }

    public void openSmartSecretary(Activity activity) {
    }

    public long parseConversationId(String key) {
        return 0L;
    }

    public unnamed.VideoRecordResult parseVideoRecordResult(Bundle args) {
        return null;
    }

    public void preload() {
    }

    public Object sendTextMessage(Conversation conversation, String key, Object object) {
        return null;
    }

    public void sendTextMessage(Conversation conversation, long id, String key, Object object, Object object2) {
    }

    /**
     * Stores the flag on this instance only; no other state changes and no listener is told.
     */
    public void setCreateRedDotShown(boolean flag) {
        this.createRedDotShown = flag;
    }

    public void setFocusModeOpened(boolean flag) {
        this.focusModeOpened = flag;
    }

    public void setHomeResumed(boolean flag) {
        this.homeResumed = flag;
    }

    /**
     * Any int is stored as given; no range is checked.
     */
    public void setPickMode(int value) {
        this.pickMode = value;
    }

    public void shareToConversation(Context context, String key, Bundle args) {
    }

    public void startAtPicker(Context context, String key, long id) {
    }

    public void startChooseMembers(Activity activity, String key, Bundle args) {
    }

    public void startConversation(Activity activity, String key, IntentRewriter intentRewriter) {
    }

    public void startConversationChooser(Activity activity, Bundle args) {
    }

    public Object startConversationPicker(Context context, Object object, Bundle args) {
        return null;
    }

    public void startCreateConversation(Activity activity) {
    }

    public void startCreateGroup(Activity activity, String key, Bundle args) {
    }

    public void startF2fCreateGroup(Activity activity) {
    }

    public void startGroupMemberPicker(Activity activity, String key, Bundle args) {
    }

    public void syncAfterLogin() {
    }

    public CharSequence toDisplayText(Context context, String key, float floatValue) {
        return null;
    }

    public String getGroupAvatar(Conversation conversation) {
        return null;
    }

    public String getGroupAvatarMediaId(Conversation conversation) {
        return null;
    }

    /** A filter that leaves the conversations of the given kinds out of a list. */
    public ConversationFilter createConversationFilter(final List<com.alibaba.android.dingtalkim.base.conversationfilter.ConversationFilterType> types) {
        // Builds a BaseConversationFilter whose isFilter check says whether a conversation is left
        // out; the list of types is captured, not copied, so later changes to it change the
        // filter.
        return new com.alibaba.android.dingtalkim.session.filter.BaseConversationFilter() {
            @Override
            protected boolean isFilter(Conversation conversation) {
                // A null conversation or a null type list leaves nothing out.
                if (conversation == null || types == null) {
                    return false;
                }
                // One matching type is enough, and null entries are skipped. With types Shopping
                // and CampusHr, a conversation for which isHrConversation holds returns true on
                // the second entry, since ConversationFilterType.matches answers false for
                // Shopping and CommonSecondaryConversation.
                for (com.alibaba.android.dingtalkim.base.conversationfilter.ConversationFilterType type : types) {
                    if (type != null && type.matches(conversation)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /**
     * The filter callers get back: filter works on raw conversations, filterDisplay on the display
     * wrappers that DingtalkConversation.castToDisplay builds.
     */
    public interface ConversationFilter {

        void filter(List<Conversation> list);

        void filterDisplay(List<DingtalkConversation> list);
    }

    /**
     * Location payload with untyped fields; Java serialization of it succeeds only when each field
     * holds a serializable value or null.
     */
    public static class GeoMessageObject implements java.io.Serializable {
    public Object latitude;
        public Object locationName;
        public Object longitude;
        public Object thumbUrl;
    }

    /**
     * Link card payload, serialized under the same rule as GeoMessageObject: each field must hold
     * a serializable value or null.
     */
    public static class LinkMessageObject implements java.io.Serializable {
    public Object picUrl;
        public Object text;
        public Object title;
        public Object url;
    }

    /** A message to send: its type and its content; it travels in intents (the content as a parcel value). */
    public static class SendMessageObject implements android.os.Parcelable {
    public Object messageData;
        public int messageType;

        /**
         * Rebuilds the object by reading the type and then the content, the order writeToParcel
         * writes them; reading in another order would mix up the int and the value.
         */
        public static final Creator<SendMessageObject> CREATOR = new Creator<SendMessageObject>() {
            @Override
            public SendMessageObject createFromParcel(android.os.Parcel in) {
                SendMessageObject object = new SendMessageObject();
                object.messageType = in.readInt();
                // The content comes back through readValue, so it must be one of the kinds
                // Parcel.writeValue accepts; the class loader given is the one used to load any
                // Parcelable class inside it.
                object.messageData = in.readValue(SendMessageObject.class.getClassLoader());
                return object;
            }

            @Override
            public SendMessageObject[] newArray(int size) {
                return new SendMessageObject[size];
            }
        };

        @Override
        public int describeContents() {
            // No file descriptors are declared in the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(android.os.Parcel dest, int flags) {
            // Type first, then content; createFromParcel depends on this order.
            dest.writeInt(messageType);
            dest.writeValue(messageData);
        }
    }

    /**
     * Has no fields, so it carries no video data by itself.
     */
    public static class VideoMessageObject {
    }

    public void playVideo(Activity activity, String key, Object object, String key2, Bundle args) {
    }

    public void sendMessage(Conversation conversation, Object object, Object object2) {
    }

    public com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts.NAME_SCHEME getNameScheme(Conversation conversation, com.alibaba.android.dingtalkbase.utils.DingtalkBaseConsts.NAME_SCHEME_CATEGORY category) {
        return null;
    }

    public long handleShareIntent(Activity activity, Bundle args, String key, String key2) {
        return 0L;
    }

    /**
     * The default gives no parsed text: null, not an empty string.
     */
    public SpannableString parseEmotionTag(Application application, String key, int value, boolean flag) {
        return null;
    }

    public SpannableString buildEmotionText(Context context, String key, float floatValue, boolean flag) {
        // Fallback without emotion parsing: the raw key as plain text, and an empty string for a
        // null key, so callers always get a non-null SpannableString; the size and flag are
        // ignored.
        return new SpannableString(key == null ? "" : key);
    }

    public long sendMessageObject(Conversation conversation, Object objectValue, AsyncCallback callback) {
        return 0L;
    }

    public long getEncryptImageThumb(Message message, Callback callback) {
        return 0L;
    }

    public long getPeerUid(String key) {
        return 0L;
    }

    public void loadConversations(Object objectValue) {
    }

    public void openSingleChat(Context context, Object objectValue) {
    }

    /** Shows a person's working status in the view: its text (the emoji and icon are the chat module's to draw). */
    public void setStatusText(android.widget.TextView view, String emojiKey, String icon, String status, boolean showIcon) {
        // A null view is ignored; a null status leaves the view with empty text.
        if (view != null) {
            view.setText(status);
        }
    }

    public void queryUnreadStatus(Object objectValue) {
    }

    /** Lets the conversation list drive the home screen's session header; the runnable refreshes it. */
    public void bindSessionHeader(Activity activity, com.alibaba.android.dingtalkbase.DingtalkBaseFragment fragment,
            Runnable refresh) {
    }

    /** The follow records of the organisation's members, in a fragment whose arguments can be refreshed. */
    public android.support.v4.app.Fragment createFollowRecordsFragment(long orgId, List<Long> uids, unnamed.CountCallback callback) {
        // Returns a real fragment even without an override: newInstance stores orgId and the uids
        // in its arguments and keeps the callback for the load count.
        return com.alibaba.android.dingtalkim.base.fragments.FollowRecordsFragment.newInstance(orgId, uids, callback);
    }

    public void setRefreshListener(android.support.v4.app.Fragment fragment, unnamed.RefreshListener listener) {
    }

    /**
     * Encrypts a file of an encrypted conversation with the third-party file encryptor (srcPath into dstPath; the
     * status says why it failed). The encryptor is not part of this build, so nothing is encrypted.
     */
    public boolean encryptFile(com.alibaba.android.dingtalkim.base.model.CryptionDo cryption) {
        // False tells the caller the file was not encrypted; the cryption object's status is left
        // as it was.
        return false;
    }

    /** Decrypts a file that the third-party file encryptor sealed; as it is not part of this build, nothing is. */
    public boolean decryptFile(com.alibaba.android.dingtalkim.base.model.CryptionDo cryption) {
        // False here, as for encryptFile; the source file is left untouched and the status is not
        // set.
        return false;
    }
}
