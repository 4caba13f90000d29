/*
 * Handles the result of sending a reply comment, which sendPlainText starts in reply mode through
 * a UI callback proxy. On success and on failure alike it clears the reply input, leaves reply
 * mode and tells the reply panel the target message is done. Failure also logs the two codes and
 * shows a toast.
 */
package unnamed;

import com.alibaba.wukong.im.Message;

final class CommentSendCallback implements AsyncCallback {
    final Message message;
    final ChatSendPresenter presenter;
    CommentSendCallback(ChatSendPresenter presenter,Message message) {
        this.presenter = presenter;
        this.message = message;

    }

    @Override
    public final void onDataReceived(Object o) {

        // The view is touched only while it exists and is active, so a late result after leaving
        // the screen changes nothing.
        if (presenter.view != null && presenter.view.isActive()) {
            presenter.view.resetReplyInput();
            presenter.view.exitReplyMode();
            if (presenter.view.getReplyPanel() != null) {
                presenter.view.getReplyPanel().onCommentSent(message);
            }
        }
    }

    @Override
    public final void onProgress(Object o, int i) {

    }

    @Override
    public final void onException(String s, String s1) {

        Logger4.log("im", "sendComment", AppStringUtils.concat("sendComment fail s:", s, " s1:", s1));

        if (presenter.view != null && presenter.view.isActive()) {
            presenter.view.resetReplyInput();
            presenter.view.exitReplyMode();
            if (presenter.view.getReplyPanel() != null) {
                presenter.view.getReplyPanel().onCommentSent(message);
            }
        }
        // The failure toast is shown even when the view is no longer active.
        AppUtils.showToastById(R.string.dt_reaction_comment_failed);
    }
}
