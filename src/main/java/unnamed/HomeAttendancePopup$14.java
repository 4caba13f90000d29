/*
 * Receives the result of one beacon upload for one corp. On failure, or on any result other than
 * TRUE, it clears the popup's last-upload record so the freeze window no longer blocks a retry.
 */
package unnamed;

import android.text.TextUtils;

import com.pnf.dex2jar5;

final class HomeAttendancePopup14 implements AsyncCallback {
    final HomeAttendancePopup popup;

    final String corpId;

    HomeAttendancePopup14(HomeAttendancePopup popup, String corpId) {
        this.popup = popup;
        this.corpId = corpId;
    }

    @Override
    public final void onDataReceived(Object o) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        Boolean result = (Boolean) o;
        Logger2.log("fast_checkin", "HomeAttendanceManger", "uploadBeacon result:" + result);
        // The record is cleared only if it still names this corp. If a later upload for another
        // corp has replaced it, that newer record is kept.
        if (!Boolean.TRUE.equals(result) && TextUtils.equals(this.popup.lastUploadCorpId, this.corpId)) {
            this.popup.lastUploadCorpId = null;
            this.popup.lastUploadTime = 0L;
        }
    }

    @Override
    public final void onProgress(Object o, int i) {
    }

    @Override
    public final void onException(String code, String msg) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        Logger2.log("fast_checkin", "HomeAttendanceManger", AppStringUtils.concat("uploadBeacon fail, code=", code, "; msg=", msg));
        // An exception is treated like a failed result, with the same corp check before clearing.
        if (TextUtils.equals(this.popup.lastUploadCorpId, this.corpId)) {
            this.popup.lastUploadCorpId = null;
            this.popup.lastUploadTime = 0L;
        }
    }
}
