package unnamed;

/** The oriented (chosen members') red packet screen and its payment presenter. */
public interface SendContract {
    interface View {
        void showPayDialog(int payMethod, double payMoney, double quota);

        void sendRedPackets(double payMoney);

        void showProcessing();

        void onCashierClosed();
    }

    interface Presenter {
        void sendRedPackets(double payMoney);

        void changePayMethod(int payMethod);
    }
}
