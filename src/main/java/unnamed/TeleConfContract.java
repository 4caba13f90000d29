package unnamed;

import android.app.Activity;

/** What the business conference page and its reservation presenter call on each other. */
public interface TeleConfContract {

    interface View extends BaseView<Presenter> {
        Activity getActivity();

        void onCreateResult(boolean success);

        void onUpdateResult(boolean success);

        void onCancelResult(boolean success);

        void onInfoLoaded(ConfReservationInfo info);

        void onPageShown();

        void onPageHidden();

        void onError(String errorCode, String errorReason);

        @Override
        boolean isActivityAlive();
    }

    interface Presenter extends BasePresenter {
        void queryReservation(ConfQueryRequest request);

        void createReservation(ConfCreateRequest request);

        void updateReservation(ConfUpdateRequest request);

        void cancelReservation(ConfCancelRequest request);

        /** The id of the reservation loaded or just created. */
        String getReservationId();
    }
}
