/*
 * Reacts to device events for the video conference presenter: wired headset plug and unplug,
 * network changes, bluetooth headset connection and phone call state. The callbacks share the
 * presenter's audioRouteChanged and phoneInCall flags. They use them to switch speaker output
 * through setSpeakerOutput and to notify the view. The bluetooth callback also records
 * bluetoothOutputActive, which VolumeCheckRunnable reads to pick the stream it checks.
 */
package unnamed;

import com.alibaba.wukong.openav.external.IAVService;
import com.pnf.dex2jar6;

final class PhoneAndHeadsetListener implements IAVService.h {
    final VideoConfPresenter presenter;

    PhoneAndHeadsetListener(VideoConfPresenter videoConfPresenter) {
        this.presenter = videoConfPresenter;
    }

    @Override
    public final void a(boolean pluggedInOut, boolean apiRoute) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(VideoConfPresenter.TAG, "Headset changed " + pluggedInOut);
        // Plugging in sets audioRouteChanged. Unplugging notifies the view only if that flag was
        // set, so an unplug with no plug seen before it is ignored.
        if (pluggedInOut) {
            this.presenter.audioRouteChanged = true;
            if (this.presenter.view != null) {
                this.presenter.view.onHeadsetPlugged();
            }
        } else if (this.presenter.audioRouteChanged) {
            this.presenter.audioRouteChanged = false;
            if (this.presenter.view != null) {
                this.presenter.view.onHeadsetUnplugged(apiRoute);
            }
        }
    }

    @Override
    public final void a(boolean connected) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(VideoConfPresenter.TAG, "net changed " + connected);
        if (this.presenter.view != null) {
            this.presenter.view.onNetworkChanged(connected);
        }
    }

    @Override
    public final void a(boolean isConnected, boolean connecting, boolean bluetoothStart) {
        boolean gone = false;
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        ConfLogger.info(VideoConfPresenter.TAG, AppStringUtils.concat("Bluetooth headset ", String.valueOf(isConnected), ",", String.valueOf(connecting), ",", String.valueOf(bluetoothStart)));
        // When bluetooth is connected and connecting, the speaker is turned off only once
        // bluetooth audio has started. Otherwise the speaker is turned back on, unless a wired
        // headset has set audioRouteChanged.
        if (isConnected && connecting) {
            if (bluetoothStart) {
                this.presenter.setSpeakerOutput(false, false);
            }
        } else if (!this.presenter.audioRouteChanged) {
            this.presenter.setSpeakerOutput(true, true);
        }
        // Both flags are stored on every call, whichever branch ran above.
        this.presenter.bluetoothOutputActive = bluetoothStart;
        this.presenter.speakerRefreshNeeded = connecting;
        // Tips are only shown when the current user is not the host
        if (this.presenter.bizType != 1 || this.presenter.hostId != UserAccountManager.getInstance().getUid()) {
            gone = true;
        }
        // The tip appears only when the chat is joined, bluetooth is connecting but its audio has
        // not started, the host check above set gone, and a view exists.
        if (this.presenter.joinedChat && connecting && !bluetoothStart && gone && this.presenter.view != null) {
            String msg = AppContextHolder.getInstance().getContext().getString(R.string.dt_conf_video_bluetooth_output_tips);
            this.presenter.view.showToast("200", msg);
        }
    }

    @Override
    public final void a(int state, String incomingNumber) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        // State 0 is handled as idle, 1 as incoming and 2 as offhook. Any other value is ignored.
        switch (state) {
            case 0:
                ConfLogger.info(VideoConfPresenter.TAG, "Phone idle.");
                // phoneInCall makes idle turn the speaker back on only after an offhook was seen.
                // Likewise, offhook turns the speaker off only once per call.
                if (this.presenter.phoneInCall) {
                    this.presenter.setSpeakerOutput(true, true);
                    this.presenter.phoneInCall = false;
                    if (this.presenter.view != null) {
                        this.presenter.view.onPhoneStateChanged(false);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                // An incoming ring is only logged. Speaker output and the view change once the
                // call goes offhook.
                ConfLogger.info(VideoConfPresenter.TAG, AppStringUtils.concat("Phone incoming: ", incomingNumber, " no end"));
                return;
            case 2:
                ConfLogger.info(VideoConfPresenter.TAG, "Phone offhook.");
                if (!this.presenter.phoneInCall) {
                    this.presenter.phoneInCall = true;
                    this.presenter.setSpeakerOutput(false, false);
                    if (this.presenter.view != null) {
                        this.presenter.view.onPhoneStateChanged(true);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }
}
