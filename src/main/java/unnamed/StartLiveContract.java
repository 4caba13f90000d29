package unnamed;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.ui.setting.SettingObject;

import java.util.List;

/** The start-live screen (camera preview, title, settings, then the live) and its presenter. */
public final class StartLiveContract {
    private StartLiveContract() {
    }

    public interface StartLiveView extends BaseView<StartLivePresenter> {
        Activity getActivity();

        /** The live's settings as the screen was opened with them. */
        LiveConfig getLiveConfig();

        boolean isViewAlive();

        /** The stream libraries are loaded and the preview can start. */
        void onInitComplete();

        /** Earlier lives worth showing again; null or empty when there are none. */
        void showRecommendRecords(List records);
    }

    public interface StartLivePresenter extends BasePresenter {
        void resume();

        void pause();

        void destroy();

        void loadRecommendRecords();

        boolean isFrontCameraInUse();

        boolean isFaceBeautyOn();

        boolean bindAgreement(TextView tvAgreement);

        boolean bindServiceEntry(TextView tvService);

        void bindLinkMicToggle(TextView tvLinkMicToggle, boolean isLinkMicEnable);

        void bindSavePlaybackToggle(TextView tvSavePlaybackToggle, boolean isSavePlaybackEnabled);

        void setFaceBeautyEnabled(boolean enableFaceBeauty);

        void switchCamera();

        void recreateStreamer();

        void startPreview();

        void startLive(String title);

        void applySettings(SettingObject settingObject);

        void updateLiveSettings();
    }
}
