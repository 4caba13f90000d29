/*
 * Continues a face login once the optional IDP step is done. Whatever data arrives is ignored, and
 * a WukongLogin runs with the presenter's statistic id, the stored IdentifyResult, mobile and
 * listener. Progress and errors are passed to listener only when it is not null.
 */
package unnamed;

import com.pnf.dex2jar7;

final class WukongLoginCallback implements AsyncCallback {
    final AsyncCallback listener;
    final String mobile;
    final FaceLoginPresenter presenter;
    final IdentifyResult result;

    WukongLoginCallback(FaceLoginPresenter faceLoginPresenter, IdentifyResult identifyResult, String mobile, AsyncCallback listener) {
        this.presenter = faceLoginPresenter;
        this.result = identifyResult;
        this.mobile = mobile;
        this.listener = listener;
    }

    @Override
    public final void onDataReceived(Object data) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // A new provider and inner WukongLogin are made on each call; nothing is kept between
        // calls.
        LwpOAuthProvider.WukongLogin wukongLogin = (new LwpOAuthProvider()).new WukongLogin();
        wukongLogin.loginWithStatisticId(this.presenter.statisticId, this.result, this.mobile, this.listener);
    }

    @Override
    public final void onProgress(Object data, int progress) {
        if (this.listener != null) {
            this.listener.onProgress(data, progress);
        }
    }

    @Override
    public final void onException(String code, String reason) {
        if (this.listener != null) {
            this.listener.onException(code, reason);
        }
    }
}
