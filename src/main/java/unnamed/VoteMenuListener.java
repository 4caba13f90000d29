/*
 * On click, opens a vote mini app page for the conversation given at construction, using the
 * panel's activity and a light app web view.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.wukong.im.Conversation;
import com.pnf.dex2jar4;

public final class VoteMenuListener implements OnClickListener {
    final ChatPlusPanel panel;
    final Conversation conversation;

    public VoteMenuListener(ChatPlusPanel chatPlusPanel, Conversation conv) {
        this.panel = chatPlusPanel;
        this.conversation = conv;
    }

    @Override
    public final void onClick(View v) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        openVote(panel.activity, conversation.conversationId());
    }

    /**
     * A null activity returns silently, and an empty cid is only logged. Otherwise the cid is
     * appended as is to the end of the mini app link, inside the page query, and the bundle goes
     * to navToCommonWebView.
     */
    private void openVote(Activity activity, String cid) {
        if (activity == null) {
            return;
        } else if (TextUtils.isEmpty(cid)) {
            ChatLogger.log("IMNavigator", "vote click, conv id is null.");
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("url",
                    AppStringUtils.join(new String[]{
                    "chatapp://client.example/action/open_mini_app?miniAppId=VOTE_MINI_APP_ID&ddMode=push&page=pages%2Fcreate2im%2Fcreate2im%3Fpre_step%3Dim_plus%26cid%3D",
                    cid}));
            LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(activity, bundle);
        }
    }
}
