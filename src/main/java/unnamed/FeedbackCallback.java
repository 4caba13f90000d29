/*
 * Disables the holder's feedback button once the feedback request reports a result, so it cannot
 * be tapped again.
 */
package unnamed;

final class FeedbackCallback implements ValueCallback2 {
    final ServiceLayoutClickListener listener;

    FeedbackCallback(ServiceLayoutClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onResult(Object value) {
        this.listener.holder.feedbackView.setEnabled(false);
    }
}
