/*
 * Reacts to live power messages for the stream being watched, and ignores link-mic broadcasts, raw
 * data and message lists. A system message whose topic matches the playing object's uuid switches
 * between two states. On a break it pauses and stops playback. On a restore it goes back to living
 * and restarts the view, the URL and the player.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.live.im.model.LiveMessageObject;
import com.alibaba.android.dingtalk.live.msg.PowerMessageUtils;
import com.alibaba.android.dingtalk.live.msg.common.PowerMessage;
import com.alibaba.android.dingtalk.live.rpc.model.EvenWheatBroadCastObject;
import com.pnf.dex2jar2;

import java.util.List;

public final class LiveMessageListener implements LiveMessageCallback {
    final LiveViewController viewController;

    public LiveMessageListener(LiveViewController controller) {
        this.viewController = controller;
    }

    @Override
    public final void onLinkMicBroadcast(EvenWheatBroadCastObject broadCast) {
    }

    @Override
    public final void onRawData(byte[] data) {
    }

    @Override
    public final void onMessages(List<LiveMessageObject> objects) {
    }

    @Override
    public final void onPowerMessage(PowerMessage message) {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        // Messages for other topics are dropped, and so are messages that arrive before liveObject
        // is set.
        if (message != null && viewController.liveObject != null && TextUtils.equals(message.topic,
                viewController.liveObject.uuid)) {
            // 10002: live system message
            if (message != null && message.type == 10002) {
                // The payload bytes are decoded with the platform default charset before the type
                // is parsed.
                String systemMessageType = PowerMessageUtils.parseLiveSystemMessageType(new String(message.data));
                if ("liveVideoStreamBreak".equals(systemMessageType)) {
                    viewController.setLiveState(2);
                    viewController.stopPlayback();
                } else if ("liveVideoStreamRestore".equals(systemMessageType)) {
                    // The restore path runs in this order: state 4 sets the living text and the
                    // anchor-back notice, startPlayback rebuilds the view, refreshPlayUrl loads
                    // the stream, and then the player is started.
                    viewController.setLiveState(4);
                    viewController.startPlayback();
                    viewController.refreshPlayUrl();
                    LivePlayerManager.getInstance().start();
                }
            }
        }
    }
}
