/*
 * Plugs PayMethodPresenter's pay choice into the PayContract view: submitAmount asks for the
 * balance and then opens the dialog or reports the amount through onAmountConfirmed, and
 * onPayResult reopens the dialog with the picked method. onPayResult needs a submitAmount first,
 * since the amount and balance it compares come from that call.
 */
package unnamed;

import android.app.Activity;

/** The festival red packet's payment: the pay method choice of PayMethodPresenter. */
public final class PayPresenter extends PayMethodPresenter implements PayContract.Presenter {
    private final PayContract.View view;

    public PayPresenter(PayContract.View view, Activity activity) {
        super(activity);
        this.view = view;
    }

    @Override
    public void submitAmount(double amount) {
        choosePayMethod(amount);
    }

    @Override
    public void onPayResult(int payMethod) {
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

    @Override
    protected void payDirectly(double payMoney) {
        view.onAmountConfirmed(payMoney);
    }
}
