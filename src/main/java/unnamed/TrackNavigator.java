/*
 * Opens tracked content. A message model opens its chat anchored at the track id, used as the
 * message id. Before the chat opens, a conversation-tab click is broadcast to the home screen. The
 * nested rewriter points the home page at a tracked link.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.doraemon.navigator.IntentRewriter;

/**
 * Track Navigator
 */
public final class TrackNavigator {

    /**
     * 打开
     */
    public static void openModel(Activity activity, MessageTrackModel model) {
        // An invalid activity or a null model opens nothing.
        if (!AppUtils.isActivityValid(activity)) {
            return;
        }
        if (model == null) {
            return;
        }
        openConversation(activity, model.bizId, model.computeTrackId());
    }

    /**
     * 打开一个会话
     */
    public static void openConversation(Activity activity, String cid, Long mid) {
        if(!AppUtils.isActivityValid(activity)){
            return;
        }

        // Broadcasts the conversation-tab click before the chat opens.
        TrackBroadcasts.sendHomeTabClicked(activity);

        //navigate to talk
        Bundle arg = new Bundle();
        // Tags the chat as opened from the track feature.
        arg.putString("im_navigator_from", "track");
        // Without a message id the chat opens with no anchor message.
        if(mid !=null){
            arg.putLong("anchor_id", mid);
        }
        IMInterface.getInstance().openChat(activity, cid, arg, true);
    }


    /**
     * Sends the home page back to a tracked link: the home screen opens the intent's "url" when
     * its "to_page" is "to_web".
     */
    public static final class LinkIntentRewriter implements IntentRewriter {
        private final String link;

        public LinkIntentRewriter(String link) {
            this.link = link;
        }

        @Override
        public Intent onIntentRewrite(Intent intent) {
            intent.putExtra("to_page", "to_web");
            intent.putExtra("url", link);
            return intent;
        }
    }
}
