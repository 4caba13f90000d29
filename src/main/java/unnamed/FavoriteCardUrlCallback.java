/*
 * Receives the result of a favorite business card URL request for a MyProfilePresenter. A URL is
 * passed straight to the presenter's view, and a failure is only logged with its code and reason.
 */
package unnamed;

import com.pnf.dex2jar7;

public final class FavoriteCardUrlCallback implements AsyncCallback<String> {
    final MyProfilePresenter presenter;

    public FavoriteCardUrlCallback(MyProfilePresenter myProfilePresenter) {
        this.presenter = myProfilePresenter;
    }

    @Override
    public final void onDataReceived(String url) {
        this.presenter.view.showFavoriteCardUrl(url);
    }

    @Override
    public final void onProgress(String obj, int i) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar7.setState(dex2jar7.isEnabled() ? 1 : 0);
        Logger.logError("bizcard", "getMyFavoriteBusinessCardUrl failed,code=%s,reason=%s", code, reason);
    }
}
