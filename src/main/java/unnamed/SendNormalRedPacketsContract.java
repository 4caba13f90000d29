package unnamed;

/** The normal (one person's) red packet screen and its payment presenter. */
public interface SendNormalRedPacketsContract {
    interface IView {
        void showPayDialog(int payMethod, double payMoney, double quota);

        void onSendConfirmed(double money);

        void showProcessing();

        void hideProcessing();
    }

    interface IPresenter {
        void startPay(double money);

        void onPayMethodSelected(int payMethod);
    }
}
