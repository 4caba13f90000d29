package unnamed;

import android.app.Activity;
import android.text.TextUtils;

/**
 * The base of the naming screens: it checks a name (not empty, no characters that names can't
 * hold) before the subclass carries it out, and ends the screen once it is done.
 */
public abstract class SpaceEditNamePresenter implements SpaceEditNameContract.Presenter {
    final SpaceEditNameContract.View view;
    final Activity activity;

    SpaceEditNamePresenter(SpaceEditNameContract.View view, Activity activity) {
        this.view = view;
        this.activity = activity;
        view.setPresenter(this);
    }

    @Override
    public void submitName(String name) {
        if (TextUtils.isEmpty(name)) {
            view.showError("20170720", activity.getString(R.string.dt_cspace_name_empty));
            return;
        }
        if (!TextUtils.equals(name, DentryValidator.replaceIllegalChars(name, ""))) {
            view.showError("20170720", activity.getString(R.string.dt_cspace_name_illegal));
            return;
        }
        view.showLoading();
        carryOut(name);
    }

    /** Sends the checked name to the back end. */
    abstract void carryOut(String name);

    /** A callback that ends the screen on success and shows the failure otherwise. */
    <T> AsyncCallback<T> finishing() {
        return new AsyncCallback<T>() {
            @Override
            public void onDataReceived(T data) {
                if (view.isContextValid()) {
                    view.hideLoading();
                    ConversationResultDispatcher.publish("name");
                    view.finishActivity();
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (view.isContextValid()) {
                    view.hideLoading();
                    view.showError(code, reason);
                }
            }

            @Override
            public void onProgress(T data, int progress) {
            }
        };
    }
}
