package unnamed;

import com.alibaba.wukong.Callback;

/** Takes the "screen_notification" cloud setting: whether an incoming call may light the screen. */
public final class ScreenNotificationCallback implements Callback<String> {
    private final PickUpConfig config;

    public ScreenNotificationCallback(PickUpConfig config) {
        this.config = config;
    }

    @Override
    public void onSuccess(String value) {
        if (value != null) {
            config.screenNotification = !"false".equalsIgnoreCase(value);
        }
    }

    @Override
    public void onProgress(String data, int progress) {
    }

    @Override
    public void onException(String code, String reason) {
    }
}
