/*
 * Closes statisticId in ContactStatistics and then reports through ErrorNotifier. Success casts
 * the payload to IdentifyResult and calls finishRequest before notifySuccess. Failure calls
 * failRequest with the error code before notifyError. The callback goes to ErrorNotifier
 * unchecked, so null handling rests there.
 */
package unnamed;

import com.pnf.dex2jar7;

final class ProfileLoginClient$16 extends LoadListener {
    final ProfileLoginClient client;
    final String statisticId;
    final AsyncCallback val$callback;

    ProfileLoginClient$16(ProfileLoginClient client, String statisticId, AsyncCallback callback) {
        this.client = client;
        this.statisticId = statisticId;
        this.val$callback = callback;
    }

    @Override
    public final void onLoadSuccess(Object result) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        IdentifyResult ret = (IdentifyResult) result;
        ContactStatistics.getInstance().finishRequest(this.statisticId);
        ErrorNotifier.notifySuccess(this.val$callback, ret);
    }

    @Override
    public final void onException(String err, String reason, Throwable cause) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        ContactStatistics.getInstance().failRequest(this.statisticId, null, err);
        ErrorNotifier.notifyError(this.val$callback, err, reason);
    }
}
