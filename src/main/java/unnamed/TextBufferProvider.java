/*
 * Lazily creates one TextBuffer on the first getInstance call and returns that same instance
 * afterwards.
 */
package unnamed;

public final class TextBufferProvider {
    private static TextBuffer instance = null;

    public static TextBuffer getInstance() {
        if (instance == null) {
            instance = new TextBuffer();
        }
        return instance;
    }
}
