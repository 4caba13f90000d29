package unnamed;

public final class ConversationSpaceIdFetcher {
    private static final ConversationSpaceIdFetcher INSTANCE = new ConversationSpaceIdFetcher();

    public static ConversationSpaceIdFetcher getInstance() {
        return INSTANCE;
    }

    public static String getString(int resId) {
        return AppContextHolder.getInstance().getContext().getString(resId);
    }
}
