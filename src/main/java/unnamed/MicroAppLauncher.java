package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.dingtalk.oabase.models.MicroAPPObject;
import com.alibaba.wukong.im.Conversation;

/** Opens a micro app from a chat: its home page, told which conversation it was opened from. */
public final class MicroAppLauncher {
    private MicroAppLauncher() {
    }

    /** An app without a home page opens nothing. */
    public static void launch(Activity activity, Conversation conversation, MicroAPPObject app) {
        if (activity == null || app == null || TextUtils.isEmpty(app.rawHomepage)) {
            return;
        }
        String url = app.rawHomepage;
        if (conversation != null && !TextUtils.isEmpty(conversation.conversationId())) {
            url = Uri.parse(url).buildUpon().appendQueryParameter("cid", conversation.conversationId()).build().toString();
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        MainModuleInterface.getInstance().openWebPage(activity, bundle);
    }
}
