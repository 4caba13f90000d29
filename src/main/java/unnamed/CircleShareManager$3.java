/*
 * Turns the result of a forward RPC into user feedback: a toast with the given string id on
 * success, an error toast with code and reason on failure, and nothing on progress.
 */
package unnamed;

final class CircleShareManager$3 implements AsyncCallback {
    final CircleShareManager shareManager;
    final int successResId;

    CircleShareManager$3(CircleShareManager this$0, int i) {
        this.shareManager = this$0;
        this.successResId = i;
    }

    @Override
    public final void onDataReceived(Object data) {
        AppUtils.showToast(this.successResId);
    }

    @Override
    public final void onProgress(Object data, int progress) {

    }

    @Override
    public final void onException(String code, String reason) {
        AppUtils.showErrorToast(code, reason);
    }
}
