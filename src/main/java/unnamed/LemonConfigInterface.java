package unnamed;

import com.alibaba.android.dingtalk.config.base.ConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.ConfigKey;

/**
 * The configuration module's API over the app's configuration source (LemonConfigManager): a key's
 * value comes from the cloud settings, else the organisation's or the user's configuration, else
 * the main module's, else the caller's default.
 */
public class LemonConfigInterface extends ConfigInterface {

    @Override
    public boolean getBoolean(ConfigKey configKey, boolean flag) {
        if (configKey == null) {
            return flag;
        }
        return LemonConfigManager.Companion.getInstance().getSource().getBoolean(configKey, 0L, flag);
    }
}
