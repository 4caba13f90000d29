package unnamed;

/**
 * The conversation module's services, in one place: the SMS fallback for messages that an
 * inactive user can't read, the sticker store and the user's own stickers, group announcements and the robots' setting menus. Each service reaches the back end through
 * its IDL service.
 */
public final class ConversationHub {
    private static final ConversationHub INSTANCE = new ConversationHub();

    private final SmsService smsService = new SmsService();
    private final RobotService robotService = new RobotService();
    private final AnnounceManager announceManager = new AnnounceManager();
    private final StickerService stickerService = new StickerService();
    private final EmotionService emotionService = new EmotionService();
    private final GroupService groupService = new GroupService();
    private final GroupOrgService groupOrgService = new GroupOrgService();
    private final ChatContextFetcher chatContextFetcher = new ChatContextLoader();
    private final ChatRecommendService chatRecommendService = new ChatRecommendService();
    private final ConversationService conversationService = new ConversationService();

    private ConversationHub() {
    }

    public static ConversationHub getInstance() {
        return INSTANCE;
    }

    public SmsService getSmsService() {
        return smsService;
    }

    public RobotService getRobotService() {
        return robotService;
    }

    public AnnounceManager getAnnounceManager() {
        return announceManager;
    }

    public EmotionService getEmotionService() {
        return emotionService;
    }

    public GroupService getGroupService() {
        return groupService;
    }

    public GroupOrgService getGroupOrgService() {
        return groupOrgService;
    }

    public ConversationService getConversationService() {
        return conversationService;
    }

    /** The back end's conversation service: whether a group may become a service group. */
    public interface ConversationIService extends IdlService {
        void checkCanBeUpgradeSvcGrp(String cid, CallbackAdapter<Boolean, Boolean> callback);
    }

    /** Conversations on the back end. */
    public static final class ConversationService {
        ConversationService() {
        }

        public void checkCanBeUpgradeSvcGrp(String cid, AsyncCallback<Boolean> callback) {
            ServiceLocator.get(ConversationIService.class).checkCanBeUpgradeSvcGrp(cid, new CallbackAdapter<Boolean, Boolean>(callback));
        }
    }

    public ChatRecommendService getChatRecommendService() {
        return chatRecommendService;
    }

    /** The back end's chat recommendation service: the users recommended to chat with. */
    public interface ChatRecommendIService extends IdlService {
        void fetchChatRecommend(CallbackAdapter<com.alibaba.android.dingtalkim.models.ChatRecommendListObject, com.alibaba.android.dingtalkim.models.ChatRecommendListObject> callback);
    }

    /** The users recommended to chat with, from the back end. */
    public static final class ChatRecommendService {
        ChatRecommendService() {
        }

        public void fetchChatRecommend(AsyncCallback<com.alibaba.android.dingtalkim.models.ChatRecommendListObject> callback) {
            ServiceLocator.get(ChatRecommendIService.class).fetchChatRecommend(
                    new CallbackAdapter<com.alibaba.android.dingtalkim.models.ChatRecommendListObject, com.alibaba.android.dingtalkim.models.ChatRecommendListObject>(callback));
        }
    }

    /** The chat contexts of conversations (such as their entrance tips), as the back end answers them. */
    public ChatContextFetcher getChatContextFetcher() {
        return chatContextFetcher;
    }

    /** The back end's group service: a group's organisations and its upgrades. */
    public interface GroupIService extends IdlService {
        void getGroupOrgList(String cid, CallbackAdapter<java.util.List<com.alibaba.android.dingtalkim.models.OrgIdNameObject>, Object> callback);

        void getUpgradeGroupOrgIds(String cid, CallbackAdapter<com.alibaba.android.dingtalkim.models.GroupOrgIdsObject, Object> callback);

        void upgradeToOrgGroup(String cid, Long orgId, CallbackAdapter<Void, Object> callback);

        void upgradeToServiceGroup(String cid, Long orgId, CallbackAdapter<Void, Object> callback);

        void upgradeToCooperativeGroup(String cid, Long mainOrgId, java.util.List<Long> memberOrgIds, CallbackAdapter<Void, Object> callback);
    }

    /** Upgrades of a group: to an organisation's, a service or a cooperative group. */
    @SuppressWarnings("unchecked")
    public static final class GroupService {
        GroupService() {
        }

        public void getUpgradeGroupOrgIds(String cid, AsyncCallback callback) {
            ServiceLocator.get(GroupIService.class).getUpgradeGroupOrgIds(cid,
                    new CallbackAdapter<com.alibaba.android.dingtalkim.models.GroupOrgIdsObject, Object>((AsyncCallback<Object>) callback));
        }

        public void upgradeToOrgGroup(String cid, long orgId, AsyncCallback callback) {
            ServiceLocator.get(GroupIService.class).upgradeToOrgGroup(cid, orgId,
                    new CallbackAdapter<Void, Object>((AsyncCallback<Object>) callback));
        }

        public void upgradeToServiceGroup(String cid, long orgId, AsyncCallback callback) {
            ServiceLocator.get(GroupIService.class).upgradeToServiceGroup(cid, orgId,
                    new CallbackAdapter<Void, Object>((AsyncCallback<Object>) callback));
        }

        /** The first org owns the group; the others become its member orgs. */
        public void upgradeToCooperativeGroup(String cid, long mainOrgId, java.util.List<Long> memberOrgIds, AsyncCallback callback) {
            ServiceLocator.get(GroupIService.class).upgradeToCooperativeGroup(cid, mainOrgId, memberOrgIds,
                    new CallbackAdapter<Void, Object>((AsyncCallback<Object>) callback));
        }
    }

    /** The organisations of a group. */
    @SuppressWarnings("unchecked")
    public static final class GroupOrgService {
        GroupOrgService() {
        }

        public void getGroupOrgList(String cid, AsyncCallback callback) {
            ServiceLocator.get(GroupIService.class).getGroupOrgList(cid,
                    new CallbackAdapter<java.util.List<com.alibaba.android.dingtalkim.models.OrgIdNameObject>, Object>((AsyncCallback<Object>) callback));
        }

        public void getUpgradeGroupOrgIds(String cid, AsyncCallback callback) {
            ServiceLocator.get(GroupIService.class).getUpgradeGroupOrgIds(cid,
                    new CallbackAdapter<com.alibaba.android.dingtalkim.models.GroupOrgIdsObject, Object>((AsyncCallback<Object>) callback));
        }
    }

    /** The back end's emotion service: the user's own (favourite) stickers. */
    public interface EmotionIService extends IdlService {
        void addCustomEmotion(String mediaId, String mediaUrl, CallbackAdapter<com.alibaba.android.dingtalkim.base.model.EmotionDetailObject, Object> callback);

        /** Saves a sticker seen in a chat (by its media id, or its protected media id with its authorisation) as a favourite. */
        void addEmotion(String mediaId, String authMediaId, String authEntity, CallbackAdapter<com.alibaba.android.dingtalkim.base.model.EmotionDetailObject, Object> callback);

        void listCustomEmotions(CallbackAdapter<java.util.List<com.alibaba.android.dingtalkim.base.model.EmotionDetailObject>, Object> callback);

        void removeEmotions(java.util.List<Long> ids, CallbackAdapter<Void, Object> callback);
    }

    /** The user's own stickers on the back end. */
    public static final class EmotionService {
        EmotionService() {
        }

        public void addCustomEmotion(String mediaId, String mediaUrl, CallbackAdapter<com.alibaba.android.dingtalkim.base.model.EmotionDetailObject, Object> callback) {
            ServiceLocator.get(EmotionIService.class).addCustomEmotion(mediaId, mediaUrl, callback);
        }

        public void listCustomEmotions(CallbackAdapter<java.util.List<com.alibaba.android.dingtalkim.base.model.EmotionDetailObject>, Object> callback) {
            ServiceLocator.get(EmotionIService.class).listCustomEmotions(callback);
        }

        public void removeEmotions(java.util.List<Long> ids, CallbackAdapter<Void, Object> callback) {
            ServiceLocator.get(EmotionIService.class).removeEmotions(ids, callback);
        }
    }

    public StickerService getStickerService() {
        return stickerService;
    }

    /** The back end's sticker store: its package list, newer than a version, in the app's language. */
    public interface StickerIService extends IdlService {
        void getPackageList(Long version, String locale, CallbackAdapter<StickerPackageListModel, Object> callback);
    }

    /** The sticker store. */
    public static final class StickerService {
        StickerService() {
        }

        /** Asks for the store's package list; the request keeps the answer and hands it on. */
        public void getPackageList(long version, StickerPackageManager.PackageListRequest request) {
            ServiceLocator.get(StickerIService.class).getPackageList(version, request.locale, request);
        }
    }

    /** The back end's group announcement service: publishes a group's announcement. */
    public interface AnnounceIService extends IdlService {
        void sendAnnounce(String cid, String content, CallbackAdapter<AnnounceSendResult, Object> callback);
    }

    /** Group announcements. */
    public static final class AnnounceManager {
        AnnounceManager() {
        }

        /** Publishes the text as the group's announcement; the callback hears the result with its message id. */
        @SuppressWarnings("unchecked")
        public void sendAnnounce(String cid, String content, AsyncCallback callback) {
            ServiceLocator.get(AnnounceIService.class).sendAnnounce(cid, content,
                    new CallbackAdapter<AnnounceSendResult, Object>((AsyncCallback<Object>) callback));
        }
    }

    /** The back end's robot service: the setting menu of a robot conversation. */
    public interface RobotIService extends IdlService {
        void getRobotSettingMenu(String cid, CallbackAdapter<java.util.List<BotSettingMenuModel>, Object> callback);
    }

    /** The robots of conversations. */
    public static final class RobotService {
        RobotService() {
        }

        /** The setting menu of the robot conversation, as menu objects. */
        @SuppressWarnings("unchecked")
        public void getRobotSettingMenu(String cid, AsyncCallback callback) {
            ServiceLocator.get(RobotIService.class).getRobotSettingMenu(cid,
                    new CallbackAdapter<java.util.List<BotSettingMenuModel>, Object>((AsyncCallback<Object>) callback) {
                        @Override
                        public Object convert(java.util.List<BotSettingMenuModel> models) {
                            return com.alibaba.android.dingtalkim.base.model.BotSettingMenuObject.fromListIdl(models);
                        }
                    });
        }
    }

    /** The back end's SMS service: it sends a message as a text message to a user. */
    public interface SmsIService extends IdlService {
        void sendMessageBySms(Long uid, Long messageId, CallbackAdapter<Void, Object> callback);
    }

    /** Sends a message by SMS to a user who has not activated the app. */
    public static final class SmsService {
        SmsService() {
        }

        @SuppressWarnings("unchecked")
        public void sendMessageBySms(long uid, long messageId, AsyncCallback callback) {
            ServiceLocator.get(SmsIService.class).sendMessageBySms(uid, messageId,
                    new CallbackAdapter<Void, Object>((AsyncCallback<Object>) callback));
        }
    }
}
