/*
 * Declares the presenter–view pair for a face popup. The presenter reads the launching intent and
 * supplies a fragment; the view exposes its activity, redraws, reports whether it is active and
 * hosts that fragment.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

public interface FacePopupContract {

    /**
     * P
     */
    public interface FacePopupPresenter {
        boolean handleIntent(Intent intent);

        Fragment getFragment();

        void refresh();

        void close();

        void showDialog(String title, String content);

        void showToast(String message);
    }

    /**
     * V
     */
    public interface FacePopupView {

        @NonNull
        Activity getActivity();

        void updateView();

        boolean isActive();

        void showFragment(Fragment fragment);
    }
}
