/*
 * Declares controls for media streams in a meeting: subscribing to a stream with a replacement
 * option and callback, toggling a stream's subscription, starting and stopping video capture, and
 * muting or unmuting the microphone.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.ConfStream;
import com.alibaba.android.mozisdk.conf.SubscribeOption;

public interface StreamSubscriptionService extends BaseService {

    /**
     * 订阅指定音视频流
     * @param stream 指定的流
     * @param option 想要替换的SubscribeOption
     */
    public void subscribeStream(final ConfStream stream, final SubscribeOption option,
                                final ConfResultCallback callback);

    /**
     * 更新指定音视频流的订阅状态
     */
    public void setStreamSubscribed(final ConfStream stream, boolean isSub);

    /**
     * 启动视频
     */
    public void startCapture();

    /**
     * 停止视频
     */
    public void stopCapture();

    /**
     * 设置麦克风状态（打开或关闭）
     * @param mute true关闭麦克风、false打开麦克风
     */
    public void setAudioMuted(boolean mute);

}
