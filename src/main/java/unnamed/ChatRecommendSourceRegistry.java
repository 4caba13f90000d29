/*
 * Registers ChatRecommendDataSource under the key "ChatRecommendSourceImpl" in a singleton created
 * once, when SingletonHolder.INSTANCE is first accessed.
 */
package unnamed;

/**
 * 聊天推荐数据源注册表。
 */
public final class ChatRecommendSourceRegistry extends BaseRegistry {
    private ChatRecommendSourceRegistry() {
        registerDataSource("ChatRecommendSourceImpl", ChatRecommendDataSource.class);
    }
    public static final class SingletonHolder {
        public static final ChatRecommendSourceRegistry INSTANCE = new ChatRecommendSourceRegistry();

        private SingletonHolder() {
        }
    }
}
