/*
 * Holds the state that the create screen's callbacks share: the fragment, the create request, and
 * the session and preview renderer that BlankConfCreatedCallback fills in. It also follows
 * audio-device changes, copying a new audio type into both the request's preset and the fragment
 * so they agree. The getters read the preset and fall back when the request or preset is null:
 * mic, camera and front camera read as on, and audio reads as Speaker.
 */
package unnamed;

import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.request.CreateConfRequest;
import com.alibaba.android.teleconf.mozi.fragment.TeleVideoConfCreateFragment;
import com.pnf.dex2jar6;

public final class TeleVideoConfCreatePresenter implements DeviceCallback {
    /**
     * Null until BlankConfCreatedCallback stores the created session here.
     */
    public IConfSession session;
    public ConfRenderHolder videoRenderer;
    public TeleVideoConfCreateFragment fragment;
    public CreateConfRequest request;

    public TeleVideoConfCreatePresenter(TeleVideoConfCreateFragment fragment, CreateConfRequest devRequest) {
        this.fragment = fragment;
        this.request = devRequest;
    }

    @Override
    public final void onDeviceChanged(AudioDevice device) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // The update runs only when the device reports a non-null type that differs from the
        // current one. For example, preset Speaker with device Speaker changes nothing, while a
        // different type updates the preset first and then the fragment. Without a preset, the
        // preset check stops the update before getAudioType's Speaker fallback is reached.
        if (AppUtils.isActive(this.fragment) && this.request != null && this.request.getPreset() != null && device != null && device.getAudioType() != null && device.getAudioType() != getAudioType()) {
            this.request.getPreset().setAudioType(device.getAudioType());
            this.fragment.setAudioType(device.getAudioType());
        }
    }

    public final boolean isMicOpen() {
        if (this.request == null || this.request.getPreset() == null) {
            return true;
        }
        return this.request.getPreset().isMicOpen();
    }

    public final AudioType getAudioType() {
        if (this.request == null || this.request.getPreset() == null) {
            return AudioType.Speaker;
        }
        return this.request.getPreset().getAudioType();
    }

    public final boolean isCameraOpen() {
        if (this.request == null || this.request.getPreset() == null) {
            return true;
        }
        return this.request.getPreset().isCameraOpen();
    }

    public final boolean isCameraFront() {
        if (this.request == null || this.request.getPreset() == null) {
            return true;
        }
        return this.request.getPreset().isCameraFront();
    }
}
