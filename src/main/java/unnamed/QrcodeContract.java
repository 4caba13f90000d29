package unnamed;

/**
 * Adding members to a team that is being created by a QR code: the back end makes a join code for
 * the team's name, others scan it and ask to join, and their requests become members of the team.
 */
public interface QrcodeContract {

    interface View extends BaseView<Presenter> {
        /** Shows the QR code of the join code, titled with the team's name. */
        void showQrcode(String orgName, String qrcode);

        void dismiss();
    }

    interface Presenter extends BasePresenter {
        /** The join code shown last, sent with the creation request (null: none was made). */
        String getQrcode();

        /** Shows the join code of the team's name, made first when there is none for that name. */
        void showQrcode(String orgName);

        /** The code was closed: the people who asked to join through it are added. */
        void onQrcodeClosed();

        /** Releases the view; later answers are dropped. */
        void release();
    }
}
