package unnamed;

/**
 * The conversation module's services, in one place: the SMS fallback for messages that an
 * inactive user can't read. Each service reaches the back end through
 * its IDL service.
 */
public final class ConversationHub {
    private static final ConversationHub INSTANCE = new ConversationHub();

    private final SmsService smsService = new SmsService();

    private ConversationHub() {
    }

    public static ConversationHub getInstance() {
        return INSTANCE;
    }

    public SmsService getSmsService() {
        return smsService;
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
        public void sendMessageBySms(long uid, long messageId, DataCallback3 callback) {
            ServiceLocator3.get(SmsIService.class).sendMessageBySms(uid, messageId,
                    new CallbackAdapter<Void, Object>((DataCallback3<Object>) callback));
        }
    }
}
