package unnamed;

/**
 * Notified with the TextAction when a text sticker is added or removed.
 */
public interface OnTextEditListener {

    /**
     * On text sticker being added
     */
    void onTextAdded(TextAction textAction);

    /**
     * On text sticker being removed
     */
    void onTextRemoved(TextAction textAction);
}
