package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

/**
 * The presenter of a live room's full-screen controls: binds itself to the view, asks the live
 * server for the room's details when the room starts (the reply reaches the room through
 * EnterRoomCallback), and pauses and resumes the shared player with the screen.
 */
final class LiveViewBinder implements LiveRoomContract.LiveRoomListener {
    private LivePlayControlView view;
    private Activity activity;

    LiveViewBinder(LivePlayControlView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void onStart() {
        GetRoomDetailRequest request = new GetRoomDetailRequest();
        request.cid = LiveSessionInfo.getInstance().conversationId;
        request.uuid = LiveSessionInfo.getInstance().getUuid();
        LiveApi.getLiveService().getRoomDetail(request, new EnterRoomCallback(LivePlayerManager.getInstance()));
    }

    @Override
    public void onAttach(Activity activity, View view, ViewParent viewParent) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(String status) {
        if (view != null && view.statusView != null) {
            view.statusView.setText(status);
        }
    }

    @Override
    public void onPause() {
        LivePlayerManager.getInstance().pause();
    }

    @Override
    public void onResume() {
        LivePlayerManager.getInstance().start();
    }

    @Override
    public void onDestroy() {
        view = null;
        activity = null;
    }

    /** Back to the state of a room that shows nothing yet: no spinner. */
    @Override
    public void onFinish() {
        if (view != null) {
            view.hideSpinner();
        }
    }
}
