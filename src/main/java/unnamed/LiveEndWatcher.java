/*
 * Watches the live conversation for signs that the broadcast has ended. An end message schedules
 * the controller's end handling after a random delay. A quit, kick-out or disband status ends the
 * live view at once.
 */
package unnamed;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar2;

public final class LiveEndWatcher extends LiveConversationWatcher {
    final LiveViewController viewController;

    public LiveEndWatcher(LiveViewController controller) {
        this.viewController = controller;
    }

    @Override
    protected final void onMessageReceived(String action, Message message) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        LiveLogger.log(AppStringUtils.concat("receiveEndMessage, action=", action));
        // The hasMessages guard means a burst of end messages schedules the handling only once.
        if (!viewController.handler.hasMessages(1)) {
            // The delay ranges from 2000 to 7000 ms; for example, a random value of 0.5 gives 2000
            // + 2500 = 4500 ms.
            long delayMillis = (long) (2000.0d + (Math.random() * 5000.0d));
            viewController.handler.sendEmptyMessageDelayed(1, delayMillis);
        }
    }

    @Override
    protected final void onStatusChanged(Conversation.ConversationStatus status) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        if (status != null) {
            LiveLogger.log(AppStringUtils.concat("receiveConversationStatus, status=", String.valueOf(status)));
            switch (status) {
                case QUIT:
                case KICKOUT:
                case DISBAND:
                    viewController.onLiveEnded();
                    break;
                default:
                    break;
            }
        }
    }
}
