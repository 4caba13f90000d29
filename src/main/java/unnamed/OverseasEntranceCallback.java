/*
 * Receives overseas red-envelope control info and applies it to the OverseasEntranceControl it was
 * built with.
 */
package unnamed;

import com.alibaba.android.dingtalk.redpackets.models.RedEnvelopControlInfoObject;

public final class OverseasEntranceCallback implements AsyncCallback {

    final OverseasEntranceControl control;

    public OverseasEntranceCallback(OverseasEntranceControl control) {
        this.control = control;
    }

    @Override
    public void onDataReceived(Object result) {
        RedEnvelopControlInfoObject controlInfoObject = (RedEnvelopControlInfoObject) result;
        if (controlInfoObject != null && !control.initializing.get()) {
            control.entranceEnabled = controlInfoObject.enableEnvelop;
            PreferenceStore.putBoolean("key_redpackets_overseas_entrance", control.entranceEnabled);
            PreferenceStore.putLong("key_redpackets_overseas_entrance_time", AppUtils.getCurrentTime());
        }
    }

    @Override
    public void onProgress(Object userData, int progress) {
    }

    @Override
    public void onException(String code, String reason) {
        RedPacketLog.logDescription("getRedEnvelopControl exception ", code, reason);
    }
}
