package unnamed;

import com.alibaba.dingtalk.telebase.TeleConfCommonConsts;
import com.alibaba.wukong.openav.external.utils.VoipRinger;

/** The call screens' shared pieces: their titles, the ringer that rings now, and whether a call is going on. */
public final class CallUtils {
    private static final CallUtils INSTANCE = new CallUtils();

    public VoipRinger ringer;

    private CallUtils() {
    }

    public static CallUtils getInstance() {
        return INSTANCE;
    }

    public static int getConfTitleRes(boolean start) {
        return R.string.dt_conference_start_btntitle_voipconf;
    }

    public static int getVideoConfTitleRes(boolean start) {
        return R.string.dt_conference_start_btntitle_videoconf;
    }

    /** The VoIP state of an error code; none is known, so null. */
    public static TeleConfCommonConsts.VoipStateType mapVoipState(int code) {
        return null;
    }

    /** Whether a VoIP call, phone conference or placed phone call is going on. */
    public static boolean isCallActive() {
        return ConfState.getInstance().isActive() || ConfDataCenter.getInstance().isActive()
            || ConfCallState.getInstance().isActive();
    }

    /** Makes the ringer the one that rings now; with stopOld the one before it stops. */
    public synchronized void setRinger(VoipRinger ringer, boolean stopOld) {
        if (stopOld && this.ringer != null && this.ringer != ringer) {
            this.ringer.stopRing();
        }
        this.ringer = ringer;
    }

    public synchronized void stopRinger() {
        if (ringer != null) {
            ringer.stopRing();
            ringer = null;
        }
    }
}
