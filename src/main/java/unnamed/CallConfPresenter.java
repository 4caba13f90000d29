package unnamed;

/** The reservation presenter of the business page for a phone conference. */
public class CallConfPresenter extends ConfReservationPresenter {

    public CallConfPresenter(TeleConfContract.View view) {
        super(view);
    }
}
