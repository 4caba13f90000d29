/*
 * Quick replies are on only when both the "im" config flag and the local switch are true; each
 * defaults to true.
 */
package unnamed;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

public final class QuickReplyConfig {
    public static boolean isQuickReplyEnabled() {
        return MainModuleInterface.getInstance().getBooleanConfig("im", "redenvelop_reply_enable", true)
                && SwitchConfigManager.getInstance().getBooleanConfig("f_redpacket_quick_reply", true);
    }
}
