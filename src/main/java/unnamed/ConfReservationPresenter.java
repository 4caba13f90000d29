/*
 * Turns the page's reservation requests into calls on the service found through ServiceLocator.
 * Each answer goes back to the view only while alive() holds, so answers to a closed page are
 * dropped. It remembers the reservation id from the last query or successful create, and
 * getReservationId returns it. Null requests are ignored, except on create, where the page hears a
 * failed result.
 */
package unnamed;

import com.alibaba.android.teleconf.sdk.idl.service.ApmtConfIService;

/**
 * Reserves, loads, changes and cancels a conference for the business conference page, through
 * the reservation service on the server. Each answer goes to the page while it is still alive.
 */
public class ConfReservationPresenter implements TeleConfContract.Presenter {

    private final TeleConfContract.View view;
    private String reservationId;

    public ConfReservationPresenter(TeleConfContract.View view) {
        this.view = view;
        if (view != null) {
            // Registers itself on the view at construction, so the view can call back with no
            // further wiring.
            view.setPresenter(this);
        }
    }

    private ApmtConfIService service() {
        return ServiceLocator.get(ApmtConfIService.class);
    }

    private boolean alive() {
        return view != null && view.isActivityAlive();
    }

    /**
     * Errors reach the view only while it is alive; callers send their own failed result
     * afterwards.
     */
    private void fail(String code, String reason) {
        if (alive()) {
            view.onError(code, reason);
        }
    }

    @Override
    public void queryReservation(ConfQueryRequest request) {
        if (request == null) {
            return;
        }
        // Stored before the answer arrives, so the id is known even if the query fails.
        reservationId = request.reservationId;
        service().getReservation(request, new AsyncCallback<ConfReservationInfo>() {
            @Override
            public void onDataReceived(ConfReservationInfo data) {
                if (alive()) {
                    view.onInfoLoaded(data);
                }
            }

            @Override
            public void onException(String code, String reason) {
                fail(code, reason);
            }

            @Override
            public void onProgress(ConfReservationInfo data, int progress) {
            }
        });
    }

    @Override
    public void createReservation(ConfCreateRequest request) {
        if (request == null) {
            if (alive()) {
                view.onCreateResult(false);
            }
            return;
        }
        service().createReservation(request, new AsyncCallback<String>() {
            @Override
            public void onDataReceived(String data) {
                // The server answers a create with the new reservation id, which replaces any id
                // from an earlier query.
                reservationId = data;
                if (alive()) {
                    view.onCreateResult(true);
                }
            }

            @Override
            public void onException(String code, String reason) {
                // A failed create shows the error and then reports false, so the page sees both.
                fail(code, reason);
                if (alive()) {
                    view.onCreateResult(false);
                }
            }

            @Override
            public void onProgress(String data, int progress) {
            }
        });
    }

    @Override
    public void updateReservation(ConfUpdateRequest request) {
        if (request == null) {
            return;
        }
        service().updateReservation(request, new ResultCallback() {
            @Override
            void onResult(boolean success) {
                view.onUpdateResult(success);
            }
        });
    }

    @Override
    public void cancelReservation(ConfCancelRequest request) {
        if (request == null) {
            return;
        }
        service().cancelReservation(request, new ResultCallback() {
            @Override
            void onResult(boolean success) {
                view.onCancelResult(success);
            }
        });
    }

    @Override
    public String getReservationId() {
        return reservationId;
    }

    /** A yes/no answer of the server; an error is shown and counts as no. */
    private abstract class ResultCallback implements AsyncCallback<Boolean> {
        /**
         * Called only while the page is alive, so the overrides for update and cancel can call the
         * view directly.
         */
        abstract void onResult(boolean success);

        @Override
        public void onDataReceived(Boolean data) {
            if (alive()) {
                // A missing Boolean counts as success: null gives true, and false gives false.
                onResult(data == null || data);
            }
        }

        @Override
        public void onException(String code, String reason) {
            fail(code, reason);
            if (alive()) {
                onResult(false);
            }
        }

        @Override
        public void onProgress(Boolean data, int progress) {
        }
    }
}
