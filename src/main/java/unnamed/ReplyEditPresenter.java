package unnamed;

/** Saves the auto reply text of a working status; the result (an AutoReplyResult) or the failure goes to the callback. */
public interface ReplyEditPresenter {
    void updateAutoReplyText(String workingStatusKey, ReplyTextItem replyText, AsyncCallback callback);
}
