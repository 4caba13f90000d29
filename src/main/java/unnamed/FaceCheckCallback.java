/*
 * Finishes the server-side face check. On success it records step "3" as passed and hands the
 * caller the verified id it was built with, ignoring the server's string. On failure it records
 * step "3" as failed with the code and forwards the code and reason unchanged.
 */
package unnamed;

import com.pnf.dex2jar7;

final class FaceCheckCallback implements AsyncCallback<String> {
    final AsyncCallback callback;
    final String verifyId;
    final FaceLoginPresenter presenter;

    FaceCheckCallback(FaceLoginPresenter faceLoginPresenter, AsyncCallback callback, String verifyId) {
        this.presenter = faceLoginPresenter;
        this.callback = callback;
        this.verifyId = verifyId;
    }

    @Override
    public final void onDataReceived(String str) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        ContactStatistics.getInstance().stepSuccess(this.presenter.statisticId, "3");
        ContactLogger.log("FaceLoginPresenter", "checkFaceId:onDataReceived", new Object[0]);
        // The value forwarded is the token given to checkFaceId, so the caller gets the same id
        // whether or not the server check ran.
        this.callback.onDataReceived(this.verifyId);
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        ContactStatistics.getInstance().stepFail(this.presenter.statisticId, "3", code);
        ContactLogger.log("FaceLoginPresenter", AppStringUtils.concat("code:", code, " reason:", reason), new Object[0]);
        this.callback.onException(code, reason);
    }

    @Override
    public final void onProgress(String str, int progress) {
    }
}
