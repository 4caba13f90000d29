/*
 * Routes payment for the oriented screen as the normal presenter does: sendRedPackets and
 * changePayMethod enter PayMethodPresenter, and its hooks go back to SendContract.View.
 */
package unnamed;

import android.app.Activity;

/** The oriented red packet's payment: the pay method choice of PayMethodPresenter. */
public final class SendPresenter extends PayMethodPresenter implements SendContract.Presenter {
    private final SendContract.View view;

    public SendPresenter(SendContract.View view, Activity activity) {
        super(activity);
        this.view = view;
    }

    @Override
    public void sendRedPackets(double payMoney) {
        choosePayMethod(payMoney);
    }

    @Override
    public void changePayMethod(int payMethod) {
        onMethodSelected(payMethod);
    }

    @Override
    protected void showProcessing() {
        view.showProcessing();
    }

    /**
     * Hiding the processing state is reported to the view as the cashier closing.
     */
    @Override
    protected void hideProcessing() {
        view.onCashierClosed();
    }

    @Override
    protected void showPayDialog(int payMethod, double payMoney, double quota) {
        view.showPayDialog(payMethod, payMoney, quota);
    }

    @Override
    protected void payDirectly(double payMoney) {
        // This calls the view's sendRedPackets; calling the presenter's method of the same name
        // would start the pay method choice again.
        view.sendRedPackets(payMoney);
    }
}
