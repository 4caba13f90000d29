package unnamed;

import android.media.MediaFormat;

/**
 * The recorder's microphone: it tells its listeners the format it was configured with, or why the
 * configuration failed.
 */
public interface AudioCaptureDevice {
    interface OnConfigured {
        void onConfigured(AudioCaptureDevice device, MediaFormat format);
    }

    interface OnConfigureFailed {
        void onConfigureFailed(AudioCaptureDevice device, MediaFormat format, Throwable error);
    }

    void setOnConfigured(OnConfigured listener);

    void setOnConfigureFailed(OnConfigureFailed listener);
}
