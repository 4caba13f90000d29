package unnamed;

/**
 * Makes the empty draft of a chat input's kind: 0 a plain draft, 1 a reply draft; null for any
 * other kind.
 */
public final class DraftModelFactory {
    private DraftModelFactory() {
    }

    public static DraftModel create(int type) {
        switch (type) {
            case 0:
                return new DraftModel();
            case 1:
                return new ReplyDraftModel();
            default:
                return null;
        }
    }
}
