package unnamed;

/** The festival red packet screen and its payment presenter. */
public interface PayContract {
    interface View {
        void showPayDialog(int payMethod, double payMoney, double quota);

        void onAmountConfirmed(double amount);

        void showProcessing();

        void hideProcessing();
    }

    interface Presenter {
        void submitAmount(double amount);

        void onPayResult(int payMethod);
    }
}
