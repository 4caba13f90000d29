package unnamed;

import com.alibaba.android.dingtalk.live.im.model.LiveMessageObject;
import com.alibaba.android.dingtalk.live.msg.common.PowerMessage;
import com.alibaba.android.dingtalk.live.rpc.model.EvenWheatBroadCastObject;

import java.util.List;

/**
 * Receives what the live message channel pushes for a live: power messages (system notices such as
 * a stream break), chat messages, link-mic broadcasts and raw data. Registered with
 * {@link CallbackRegistry}; each event is ignored unless overridden.
 */
public interface LiveMessageCallback {
    default void onPowerMessage(PowerMessage message) {
    }

    default void onMessages(List<LiveMessageObject> messages) {
    }

    default void onLinkMicBroadcast(EvenWheatBroadCastObject broadCast) {
    }

    default void onRawData(byte[] data) {
    }
}
