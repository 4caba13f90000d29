/*
 * Adapts PayMethodPresenter to the normal red packet screen. The view's startPay and its pay
 * method choice enter the base class, and the base's hooks for processing, the pay dialog and
 * direct payment are routed back to the view.
 */
package unnamed;

import android.app.Activity;

/** The normal red packet's payment: the pay method choice of PayMethodPresenter. */
public final class SendNormalRedPacketsPresenter extends PayMethodPresenter implements SendNormalRedPacketsContract.IPresenter {
    private final SendNormalRedPacketsContract.IView view;

    public SendNormalRedPacketsPresenter(SendNormalRedPacketsContract.IView view, Activity activity) {
        super(activity);
        this.view = view;
    }

    @Override
    public void startPay(double money) {
        choosePayMethod(money);
    }

    @Override
    public void onPayMethodSelected(int payMethod) {
        onMethodSelected(payMethod);
    }

    @Override
    protected void showProcessing() {
        view.showProcessing();
    }

    @Override
    protected void hideProcessing() {
        view.hideProcessing();
    }

    @Override
    protected void showPayDialog(int payMethod, double payMoney, double quota) {
        view.showPayDialog(payMethod, payMoney, quota);
    }

    /**
     * A direct payment simply confirms the send on the view with the same amount.
     */
    @Override
    protected void payDirectly(double payMoney) {
        view.onSendConfirmed(payMoney);
    }
}
