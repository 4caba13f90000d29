package unnamed;

import android.widget.TextView;

import com.alibaba.android.mozisdk.conf.AudioType;

/** Binds conference state to the control views. */
public final class ConfViewUtils {
    private ConfViewUtils() {
    }

    /** The speaker control: selected while the loudspeaker plays; a headset in use disables it. */
    public static void bindAudioType(TextView view, AudioType type) {
        if (view == null) {
            return;
        }
        view.setEnabled(type != AudioType.WiredHeadset && type != AudioType.Bluetooth);
        view.setSelected(type == AudioType.Speaker);
    }
}
