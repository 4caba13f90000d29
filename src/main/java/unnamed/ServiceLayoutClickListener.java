/*
 * Routes taps on the three service buttons (check answer, feedback, create ticket) to VoiceHelper.
 * It uses the message stored in the item view's tag rather than currentMessage.
 */
package unnamed;

import android.view.View;

import com.alibaba.wukong.im.message.MessageImpl;

final class ServiceLayoutClickListener implements View.OnClickListener {
    final UserTextViewHolder holder;

    ServiceLayoutClickListener(UserTextViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        Object tag = holder.itemView.getTag(R.id.item_message_data);
        // A tag that is not a MessageImpl, including null, makes the tap a no-op.
        if (tag instanceof MessageImpl) {
            MessageImpl message = (MessageImpl) tag;
            int id = view.getId();
            if (id == R.id.check_answer) {
                VoiceHelper.checkAnswer(holder.hostActivity, message);
            } else if (id == R.id.feedback) {
                // Feedback passes a proxied FeedbackCallback, which disables the feedback button
                // on result.
                VoiceHelper.feedback(holder.hostActivity, message, CallbackProxyFactory.getCallbackProxy().newCallback(new FeedbackCallback(this), ValueCallback2.class, holder.hostActivity));
            } else if (id == R.id.create_ticket) {
                VoiceHelper.createTicket(holder.hostActivity, message);
            }
        }

    }
}
