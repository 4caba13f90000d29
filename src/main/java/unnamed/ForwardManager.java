/*
 * Checks that there is a conversation and a space, then hands the single space, wrapped in a list,
 * to SpaceTransferManager, which carries out the transfer and reports through the same callback.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.im.Conversation;

import java.util.LinkedList;

/** Forwards one space file to a conversation. */
public final class ForwardManager {
    final Context context;
    final Conversation conversation;
    final SpaceDo spaceDo;
    final AsyncCallback callback;

    public ForwardManager(Context context, Conversation conversation, SpaceDo spaceDo, AsyncCallback callback) {
        this.context = context;
        this.conversation = conversation;
        this.spaceDo = spaceDo;
        this.callback = callback;
    }

    public void start() {
        // Either one missing ends the forward at once: the callback, if any, gets an empty code
        // and the send-failed text, and nothing is transferred.
        if (conversation == null || spaceDo == null) {
            if (callback != null) {
                callback.onException("", ConversationSpaceIdFetcher.getString(R.string.send_fail));
            }
            return;
        }
        LinkedList<SpaceDo> list = new LinkedList<SpaceDo>();
        list.add(spaceDo);
        new SpaceTransferManager(context, conversation, list, callback).start();
    }
}
