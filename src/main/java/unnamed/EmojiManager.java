package unnamed;

/**
 * The animated emoji that status icons and messages may show. Their set comes with the server's
 * emotion config, which this device doesn't have: no animated emoji is known, so callers fall back
 * to the built-in pictures of the same tags.
 */
public final class EmojiManager {
    private static final EmojiManager INSTANCE = new EmojiManager();

    private EmojiManager() {
    }

    public static EmojiManager getInstance() {
        return INSTANCE;
    }

    /** The animated emoji of the tag; null when it is not known. */
    public EmojiInfo getEmojiInfo(String tag) {
        return null;
    }

    /** Whether animated emoji are shown: only once their set is known. */
    public boolean isDynamicEmotionEnabled() {
        return false;
    }
}
