/*
 * Picks a robot's settings address and asks the shared web view to open it in the given activity.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalkim.base.model.BotModelObject;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.wukong.im.Conversation;

/**
 * Opens a group robot's settings page: its direct settings address, else its settings address.
 */
public final class RobotSettingNavigator {
    private RobotSettingNavigator() {
    }

    public static void openSettings(Activity activity, BotModelObject bot, Conversation conversation) {
        // TextUtils.isEmpty treats null and "" alike, so an empty direct address falls back to
        // settingBotURL.
        String url = !TextUtils.isEmpty(bot.directSettingBotURL) ? bot.directSettingBotURL : bot.settingBotURL;
        // When both addresses are empty, nothing opens and the call returns quietly.
        if (!TextUtils.isEmpty(url)) {
            WebViewInterface.getInstance().openUrl(activity, url, null);
        }
    }
}
