package unnamed;

/** The conference's audio routing setting: whether a connected headset takes the audio by itself. */
public final class TeleAudioDeviceManager {
    public boolean autoSwitchEnabled = true;

    public static final class InstanceHolder {
        private static final TeleAudioDeviceManager INSTANCE = new TeleAudioDeviceManager();

        private InstanceHolder() {
        }

        public static TeleAudioDeviceManager getInstance() {
            return INSTANCE;
        }
    }
}
