/*
 * Pairs a room view interface with its listener interface. The view exposes its host activity and
 * UI operations for play state, barrages, members, mute, spinner, controls and the outcomes of a
 * link-mic session, plus a validity check for its activity. The listener receives attach,
 * lifecycle and status-change events. BaseView is parameterised with the listener type, which ties
 * each view to its listener.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;

import com.alibaba.android.dingtalk.live.im.model.BarrageMessage;

import java.util.List;

public final class LiveRoomContract {
    interface LiveRoomView extends BaseView<LiveRoomListener> {
        Activity getActivity();

        void setPlayState(int state);

        void setLiveId(long liveId);

        void addBarrages(List<BarrageMessage> list);

        void updateMembers(List<Long> list, boolean refresh);

        void setMuted(boolean muted);

        void showSpinner();

        void hideSpinner();

        void showControls();

        void hideControls();

        void onLinkMicStart();

        void onLinkMicStop();

        void onLinkMicDisconnected();

        void onLinkMicCanceled();

        void onLinkMicError(String code, String error);

        boolean isActivityValid();
    }

    public interface LiveRoomListener extends BasePresenter {
        void onStart();

        void onAttach(Activity activity, View view, ViewParent viewParent);

        void onStatusChanged(String status);

        void onPause();

        void onResume();

        void onDestroy();

        void onFinish();
    }
}
