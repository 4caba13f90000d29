/*
 * Declares the view and presenter roles for the live entry screen. The view shows toasts, tips and
 * loading, and refreshes; the presenter adds nothing to BasePresenter.
 */
package unnamed;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

public interface LiveEntryContract {

    interface LiveEntryView extends LiveEntryViewBase {

        void showToast(final String msg);

        /**
         * Takes a string resource, a drawable resource and a cover flag.
         */
        void showLiveTip(@StringRes int descRes, @DrawableRes int pictureRes, boolean cover);

        void showLoading();

        void hideLoading();

        void refreshView();

    }

    interface LiveEntryPresenter extends BasePresenter {

    }
}
