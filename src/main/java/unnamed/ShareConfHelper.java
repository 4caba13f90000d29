/*
 * Forwards the current conference to a chosen conversation by passing its id and a share action to
 * the IM module.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.mozisdk.conf.IConfSession;

// 分享会议
public final class ShareConfHelper {
    public static void shareConference(Activity activity, IConfSession currentSession) {
        // A null session or an invalid activity makes the call return without forwarding.
        if (currentSession == null) {
            return;
        }

        if (!AppUtils.isValid(activity)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("conferenceId", currentSession.getConfId());
        bundle.putString("k_conf_action", "conf_action_share");

        IMInterface.getInstance().forwardToConversation(activity, bundle, "intent_action_from_tele_conf", null);
    }
}
