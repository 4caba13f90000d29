package unnamed;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.CustomEntryConfigObject;

/**
 * The entry config that the screens show (which entries of the org card and the mine tab are on):
 * the contact module's config, passed through the interceptor bound for the signed-in user, if any.
 */
public final class CustomEntryConfigManager {
    private static final CustomEntryConfigManager INSTANCE = new CustomEntryConfigManager();

    public volatile EntryInterceptor interceptor;

    private CustomEntryConfigManager() {
    }

    public static CustomEntryConfigManager getInstance() {
        return INSTANCE;
    }

    public CustomEntryConfigObject getConfig() {
        CustomEntryConfigObject config = ContactInterface.getInstance().getCustomEntryConfig();
        EntryInterceptor current = interceptor;
        if (config != null && current != null) {
            current.intercept(config);
        }
        return config;
    }
}
