/*
 * Reports once whether a clicked track entry got a response. When a handler runs this Runnable,
 * run() reports no response. cancelAndReport instead removes that pending run and reports a
 * response. Whichever comes first wins, because report acts only while the reported flag is still
 * true.
 */
package unnamed;

import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

public final class TrackClickChecker implements Runnable {

    /**
     * True means a report is still owed; the first report sets it false, so every later call does
     * nothing.
     */
    boolean reported = true;
    TrackModel model;

    public TrackClickChecker(TrackModel clickedTrackModel){
        model = clickedTrackModel;
    }

    public final void cancelAndReport(Handler uiHandler) {
        if (uiHandler != null) {
            uiHandler.removeCallbacks(this);
        }
        report(true);
    }

    @Override
    public final void run() {
        report(false);
    }

    private void report(boolean success){
        if (reported == true) {
            reported = false;

            Map<String, String> dt = new HashMap<>();
            dt.put("bizType", String.valueOf(model.bizType));
            dt.put("bizKey", String.valueOf(model.bizKey));
            dt.put("bizId", String.valueOf(model.bizId));
            dt.put("link", String.valueOf(model.link));
            dt.put("has_response", String.valueOf(success));
            CallbackProxyFactory.getInstance().ctrlClicked("multitask_click_check", dt);
            TrackLogger.logMessage("track", "TrackClickChecker.check:%s,%s,%s,%s,%s", model.bizType, model.bizKey, model.bizId, model.link, success);
            TrackStatistics.commitClickCheck(model, success);
        }
    }

}
