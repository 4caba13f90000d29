/*
 * First step of forwarding, started by the presenter's forwardMessage once the target conversation
 * for cid is looked up. Its fields hold the source message id, target id, extra text and presenter
 * for the later callbacks. On success it loads the message from the current conversation and
 * passes it, with the target, to ForwardMessageCallback through an activity-bound EventButler
 * proxy.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;

final class ForwardCallback implements Callback {

    final long mid;
    final String cid;
    final String appendText;
    final ChatSendPresenter presenter;
    ForwardCallback(ChatSendPresenter presenter, long mid, String cid, String appendText) {
        this.presenter = presenter;
        this.mid = mid;
        this.cid = cid;
        this.appendText = appendText;
    }

    @Override
    public final void onProgress(Object o, int i) {

    }

    @Override
    public final void onSuccess(Object o) {
        Conversation targetGroup = (Conversation) o;
        // If the presenter has no conversation, the forward just stops and no message is shown.
        if (presenter.conversation != null) {
            presenter.conversation.getMessage(mid, ((EventButler) Doraemon.getArtifact("EVENTBUTLER"))
                    .newCallback(new ForwardMessageCallback(this, targetGroup), Callback.class, presenter.activity));
        }
    }

    @Override
    public final void onException(String code, String msg) {
        // A failed lookup is reported only while the view is active.
        if (presenter.view.isActive()) {
            presenter.view.showMessage("", AppContextHolder.getInstance().getContext().getString(R.string.msg_forward_failed, AppContextHolder.getInstance().errorTranslator.translate(code, msg)));
        }
    }
}
