/*
 * Hands a found ding to DingCacheManager to show a general remind, and only logs when the lookup
 * fails.
 */
package unnamed;

import com.alibaba.android.ding.base.objects.ObjectDing;

public final class DingGeneralRemindCallback implements AsyncCallback{

    final GeneralRemind generalRemind;

    public DingGeneralRemindCallback(GeneralRemind generalRemind) {
        this.generalRemind = generalRemind;
    }


    @Override
    public void onDataReceived(Object data) {

        // data must be an ObjectDing or null; null is ignored.
        ObjectDing ObjectDing = (ObjectDing) data;
        if (ObjectDing != null) {
            DingCacheManager.getInstance().showGeneralRemind(ObjectDing,generalRemind);
        }


    }

    @Override
    public void onProgress(Object data, int progress) {

    }

    @Override
    public void onException(String code, String reason) {
        DingLogger.log("[DingGeneralRemindUtil]showCheckInAheadRemind findDingInCache failed, code",code,", reason",reason);

    }
}
