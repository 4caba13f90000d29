package unnamed;

import java.util.List;

/** The organisation's smart devices that the user may open, as the back end lists them. */
public final class OpenDeviceManager {
    private static final OpenDeviceManager INSTANCE = new OpenDeviceManager();

    public static OpenDeviceManager getInstance() {
        return INSTANCE;
    }

    /** Hands the listed device entries (or the failure) to the listener. */
    public static final class VisibleDeviceCallback extends LoadListener<List<DeviceItem>> {
        final OpenDeviceManager manager;
        final AsyncCallback<List<DeviceItem>> listener;

        public VisibleDeviceCallback(OpenDeviceManager manager, AsyncCallback<List<DeviceItem>> listener) {
            this.manager = manager;
            this.listener = listener;
        }

        @Override
        public void onLoadSuccess(List<DeviceItem> devices) {
            if (listener != null) {
                listener.onDataReceived(devices);
            }
        }

        @Override
        public void onException(String code, String reason, Throwable cause) {
            if (listener != null) {
                listener.onException(code, reason);
            }
        }
    }
}
