/*
 * Shows the message-not-exist toast; MessageCallback posts it to the main handler when the fetched
 * message is null.
 */
package unnamed;

final class MessageNotExistRunnable implements Runnable {
    final MessageCallback messageCallback;

    MessageNotExistRunnable(MessageCallback messageCallback) {
        this.messageCallback = messageCallback;
    }

    public final void run() {
        AppUtils.showToast(R.string.dt_message_not_exsit);
    }
}
