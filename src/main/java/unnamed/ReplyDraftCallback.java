/*
 * Shows a restored reply draft, started by restoreDraft when the draft is type 1. It receives the
 * message being replied to and sets up the handler for item key (17, ""). It gives that handler
 * the draft text, then shows it against the current activity and conversation.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

final class ReplyDraftCallback implements Callback {
    final String draft;
    final ChatSendPresenter presenter;
    ReplyDraftCallback(ChatSendPresenter presenter, String draft) {
        this.presenter = presenter;
        this.draft = draft;
    }

    @Override
    public final void onProgress(Object o, int i) {

    }

    @Override
    public final void onSuccess(Object o) {
        Message message = (Message) o;
        ItemTypeKey itemKey = new ItemTypeKey(17, "");
        ConversationItemHandler conversationItemHandler = ConversationItemHandlers.getInstance().getHandler(itemKey);
        // If the handler for that key is missing or of another type, the draft is not shown.
        if (conversationItemHandler instanceof ReplyDraftItemHandler) {
            ReplyDraftItemHandler replyDraftConversationItemHandler = (ReplyDraftItemHandler) conversationItemHandler;
            replyDraftConversationItemHandler.draftText = draft;
            // The draft is shown with edit mode off.
            replyDraftConversationItemHandler.editMode = false;
            // The presenter's creation time is passed along with the loaded message.
            replyDraftConversationItemHandler.show(presenter.activity, presenter.conversation, message, presenter.createTime, null, null);
        }
    }

    @Override
    public final void onException(String s, String s1) {
        // A failed message lookup is only logged; the text draft stays in the input.
        Logger4.log("im", null, AppStringUtils.concat("show reply draft exception, code:  ", s, ", msg", s1));

    }
}
