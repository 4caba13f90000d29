/*
 * Reacts to phone call state while the local member is active in a meeting; init registers a
 * call-state listener with TelephonyManager and release unregisters it. On ringing or off-hook the
 * listener marks the member with sub code 22 or 23, saves and turns off mic and camera, stops
 * capture and saves the audio type. On idle after either code it restores what was saved and
 * resets the records, and each accepted transition reports status 6.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.alibaba.android.mozisdk.conf.AudioType;
import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.utils.DDLog;

/**
 * 电话状态监听：来电时关闭本地音视频，挂断后恢复
 */
public class PhoneStateService extends ConfService {

    // mic close state
    private static final int MIC_STATE_UNSAVED = 0; // means current mic state is not saved
    private static final int MIC_STATE_OPEN = 1;
    private static final int MIC_STATE_CLOSE = 2;

    private TelephonyManager telephonyManager;

    private MoziConfSession confSession;

    private CallStateListener phoneStateListener;

    /**
     * Stays UNSAVED outside a call, so only the first of ringing and off-hook captures the state;
     * a ringing then off-hook sequence keeps the value seen when ringing began.
     */
    private int micStateBeforeCall = MIC_STATE_UNSAVED;
    /**
     * The camera record reuses the mic state constants.
     */
    private int cameraStateBeforeCall = MIC_STATE_UNSAVED;

    /**
     * Audio type seen when a call started; restored and cleared on idle, and null when nothing is
     * pending.
     */
    private AudioType savedAudioType;

    public PhoneStateService(@NonNull Context context, @NonNull MoziConfSession session) {
        telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        this.confSession = session;
    }

    @Override
    public void init() {
        // Reusing the existing listener lets init run again after release without creating a
        // second listener object.
        if (phoneStateListener == null) {
            phoneStateListener = new CallStateListener();
        }

        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void release() {
        if (phoneStateListener != null) {
            // LISTEN_NONE stops delivery to this listener; the instance is kept, so a later init
            // re-registers the same object.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    final class CallStateListener extends PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            ConfMember self = confSession.memberManager.getSelfMember();

            // Call events that arrive while the member is missing or not Active are ignored, which
            // also leaves the saved states untouched.
            if (self == null || self.getAttendState() != ConfMember.AttendState.Active) {
                return;
            }

            switch (state) {

                case TelephonyManager.CALL_STATE_IDLE:

                    // Restoring happens only if the member still carries sub code 22 or 23 from a
                    // call and the switch back to Active with code 0 is accepted; an idle event
                    // with no preceding call changes nothing.
                    DDLog.d("PhoneStateService", "call state changed: CALL_STATE_IDLE");

                    // 切换回active状态
                    if ((self.getSubCode() == 22 ||
                            self.getSubCode() == 23)
                            && self.setAttendState(ConfMember.AttendState.Active, 0, null)) {
                        if (micStateBeforeCall == MIC_STATE_OPEN) {
                            // 挂断后，如果麦克风是打开的，那么需要打开
                            confSession.setMuted(true, ConfMember.StateCause.Rule);
                        }

                        // Both records return to UNSAVED so the next call captures fresh values.
                        micStateBeforeCall = MIC_STATE_UNSAVED;

                        if (cameraStateBeforeCall == MIC_STATE_OPEN) {
                            confSession.setEnabled(true, ConfMember.StateCause.Rule);
                        }

                        cameraStateBeforeCall = MIC_STATE_UNSAVED;

                        confSession.getRoomController().startCapture();

                        if (savedAudioType != null) {
                            AudioSessionHolder.instance.getConfSession().setPreferAudioType(savedAudioType);
                            savedAudioType = null;
                        }

                        confSession.reportSelfStatus(6);
                    }

                    break;

                case TelephonyManager.CALL_STATE_RINGING:
                    DDLog.d("PhoneStateService", "call state changed: CALL_STATE_RINGING");

                    // Everything below runs only when the change to Active with sub code 22 is
                    // accepted.
                    boolean ringingSet = self.setAttendState(ConfMember.AttendState.Active, 22, null);
                    if (ringingSet) {
                        if (micStateBeforeCall == MIC_STATE_UNSAVED) {
                            // Example: a mic that is open when ringing starts is saved as
                            // MIC_STATE_OPEN, which the idle branch later checks before calling
                            // setMuted(true, Rule).
                            micStateBeforeCall = confSession.mediaState.micOpen ? MIC_STATE_OPEN : MIC_STATE_CLOSE;
                            // 电话接进来的时候，需要关闭正在采集的音频
                            confSession.setMuted(false, ConfMember.StateCause.Rule);
                        }

                        if (cameraStateBeforeCall == MIC_STATE_UNSAVED) {
                            // The camera value is saved only while nothing is saved.
                            cameraStateBeforeCall = confSession.mediaState.cameraOpen ? MIC_STATE_OPEN : MIC_STATE_CLOSE;
                            confSession.setEnabled(false, ConfMember.StateCause.Rule);
                        }

                        confSession.getRoomController().stopCapture();

                        // The audio type is overwritten on each accepted ringing or off-hook
                        // event, unlike the mic and camera records.
                        savedAudioType = AudioSessionHolder.instance.getConfSession().getAudioType();

                        confSession.reportSelfStatus(6);
                    }
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    DDLog.d("PhoneStateService", "call state changed: CALL_STATE_OFFHOOK");

                    // Off-hook uses sub code 23 and the same save-and-stop steps as ringing; if
                    // ringing already saved mic and camera, those records are kept.
                    boolean offHookSet = self.setAttendState(ConfMember.AttendState.Active, 23, null);
                    if (offHookSet) {
                        if (micStateBeforeCall == MIC_STATE_UNSAVED) {
                            micStateBeforeCall = confSession.mediaState.micOpen ? MIC_STATE_OPEN : MIC_STATE_CLOSE;
                            // 电话接进来的时候，需要关闭正在采集的音频
                            confSession.setMuted(false, ConfMember.StateCause.Rule);
                        }

                        if (cameraStateBeforeCall == MIC_STATE_UNSAVED) {
                            cameraStateBeforeCall = confSession.mediaState.cameraOpen ? MIC_STATE_OPEN : MIC_STATE_CLOSE;
                            confSession.setEnabled(false, ConfMember.StateCause.Rule);
                        }

                        confSession.getRoomController().stopCapture();

                        savedAudioType = AudioSessionHolder.instance.getConfSession().getAudioType();

                        confSession.reportSelfStatus(6);
                    }
                    break;

            }

        }

    }

}
