package unnamed;

import android.app.Activity;

/** The screen that names a new file or folder, or renames one. */
public interface SpaceEditNameContract {

    /** The name field, its title, hint and confirm item. */
    interface View extends BaseView<Presenter> {
        Activity getHostActivity();

        boolean isContextValid();

        void finishActivity();

        void setTitle2(String title);

        void setName(String name);

        void setHint(String hint);

        void setConfirmLabel(String label);

        void setConfirmEnabled(boolean enabled);
    }

    /** Fills the screen and carries out the chosen name. */
    interface Presenter extends BasePresenter {
        void start();

        void submitName(String name);
    }
}
