package unnamed;

import android.media.AudioManager;

import com.pnf.dex2jar6;

/**
 * Shows a low-volume toast when the presenter's view is present, its activity is alive and the
 * output stream in use is below half its maximum volume.
 */
final class VolumeCheckRunnable implements Runnable {
    final VideoConfPresenter presenter;

    VolumeCheckRunnable(VideoConfPresenter videoConfPresenter) {
        this.presenter = videoConfPresenter;
    }

    @Override
    public final void run() {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        if (this.presenter.view != null && AppUtils.isActivityAlive(this.presenter.activity)) {
            // If getSystemService returns null, the check is skipped.
            AudioManager am = (AudioManager) AppContextHolder.getInstance().getContext().getSystemService("audio");
            if (am != null) {
                // Stream 6 is used while audio goes through a bluetooth headset
                int type = 0;
                if (this.presenter.bluetoothOutputActive) {
                    type = 6;
                }
                int volume = am.getStreamVolume(type);
                int maxVol = am.getStreamMaxVolume(type);
                // The maximum is halved with integer division. With a maximum of 15 the limit is
                // 7, so a volume of 6 shows the toast while 7 does not.
                if (volume < maxVol / 2) {
                    String msg = AppContextHolder.getInstance().getContext().getString(R.string.dt_conference_low_volume_toast);
                    this.presenter.view.showToast("200", msg);
                }
            }
        }
    }
}
