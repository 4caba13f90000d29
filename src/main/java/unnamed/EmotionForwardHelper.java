package unnamed;

/** Forwards stickers: the forward page gets the sticker to send under {@link #EXTRA_EMOTION}. */
public final class EmotionForwardHelper {
    public static final String EXTRA_EMOTION = "intent_key_emotion_object_wrapper";
    private static final EmotionForwardHelper INSTANCE = new EmotionForwardHelper();

    private EmotionForwardHelper() {
    }

    public static EmotionForwardHelper getInstance() {
        return INSTANCE;
    }
}
