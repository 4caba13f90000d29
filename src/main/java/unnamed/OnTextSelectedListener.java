package unnamed;

/**
 * Receives the TextAction of the sticker that became selected.
 */
public interface OnTextSelectedListener {
    /**
     * On text sticker being selected
     */
    void onTextSelected(TextAction textAction);
}
