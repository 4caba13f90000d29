package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.redpackets.idl.service.BalanceIService;
import com.alibaba.android.dingtalk.redpackets.models.BalanceObject;

/**
 * Chooses how a red packet is paid. The user's spendable balance is asked for; when there is one,
 * the pay dialog offers the balance (method 2) if it covers the amount, else the payment provider
 * (method 0); without a balance the packet goes straight to the provider. The
 * method the user picks in the method list reopens the dialog with that method.
 */
public abstract class PayMethodPresenter {
    public static final int PAY_PROVIDER = 0;
    public static final int PAY_BALANCE = 2;

    protected final Activity activity;
    private double money;
    private double quota;

    protected PayMethodPresenter(Activity activity) {
        this.activity = activity;
    }

    protected abstract void showProcessing();

    protected abstract void hideProcessing();

    protected abstract void showPayDialog(int payMethod, double payMoney, double quota);

    /** The amount goes to the provider's cashier without a choice. */
    protected abstract void payDirectly(double payMoney);

    /** Asks for the balance, then offers the pay dialog or pays directly. */
    protected final void choosePayMethod(final double payMoney) {
        money = payMoney;
        showProcessing();
        AsyncCallback<BalanceObject> callback = new AsyncCallback<BalanceObject>() {
            @Override
            public void onDataReceived(BalanceObject balance) {
                hideProcessing();
                quota = balance == null ? 0d
                        : NumberUtils.parse(balance.enable == 1 ? balance.dingdingBalance : balance.hongbaoBalance, 0d);
                if (quota > 0d) {
                    showPayDialog(quota >= money ? PAY_BALANCE : PAY_PROVIDER, money, quota);
                } else {
                    payDirectly(money);
                }
            }

            @Override
            public void onException(String code, String reason) {
                hideProcessing();
                RedPacketLog.logDescription("queryBalance exception ", code, reason);
                payDirectly(money);
            }

            @Override
            public void onProgress(BalanceObject data, int progress) {
            }
        };
        BalanceIService service = ServiceLocator.get(BalanceIService.class);
        if (service != null) {
            service.queryBalance(new RedEnvelopService$13(RedEnvelopService.getInstance(),
                    CallbackProxyFactory.<AsyncCallback<BalanceObject>>createProxy(callback, AsyncCallback.class, activity)));
        }
    }

    /** The method picked in the method list; a balance that doesn't cover the amount falls back to the provider. */
    protected final void onMethodSelected(int payMethod) {
        int method = payMethod == PAY_BALANCE && quota < money ? PAY_PROVIDER : payMethod;
        showPayDialog(method, money, quota);
    }
}
