package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

/**
 * Sends space files to a conversation one by one: each is first prepared (the listener may add
 * its media details), then sent as a space-file message; the callback hears the end once.
 */
public final class SpaceTransferManager {
    /** Prepares each file; must answer with continueTransfer once per file. */
    public interface PreTransferListener {
        void onPrepare(SpaceDo spaceDo, SpaceTransferManager manager);
    }

    final Context context;
    final Conversation conversation;
    final LinkedList<SpaceDo> pending;
    final AsyncCallback callback;
    public PreTransferListener preTransferListener;
    private SpaceDo current;
    private int sent;
    private boolean ended;

    public SpaceTransferManager(Context context, Conversation conversation, LinkedList<SpaceDo> files, AsyncCallback callback) {
        this.context = context;
        this.conversation = conversation;
        this.pending = new LinkedList<SpaceDo>(files);
        this.callback = callback;
    }

    public void start() {
        next();
    }

    private void next() {
        if (ended) {
            return;
        }
        if (pending.isEmpty()) {
            end(null, null);
            return;
        }
        current = pending.removeFirst();
        if (preTransferListener != null) {
            preTransferListener.onPrepare(current, this);
        } else {
            continueTransfer(current);
        }
    }

    /** Sends the prepared file (none for null) and moves on. */
    public void continueTransfer(SpaceDo spaceDo) {
        if (spaceDo == null) {
            next();
            return;
        }
        MessageSender sender = new MessageSender(conversation);
        sender.listener = new MessageSender.Listener() {
            @Override
            public void onSent(Message message) {
                sent++;
                next();
            }

            @Override
            public void onFailed(Message message, String code, String reason) {
                end(code, reason);
            }
        };
        sender.sendEntities(new ArrayList<SpaceDo>(Collections.singletonList(spaceDo)), null, "space_transfer", conversation.conversationId());
    }

    private void end(String code, String reason) {
        if (ended) {
            return;
        }
        ended = true;
        if (callback == null) {
            return;
        }
        if (code == null) {
            callback.onDataReceived(sent);
        } else {
            callback.onException(code, reason);
        }
    }
}
