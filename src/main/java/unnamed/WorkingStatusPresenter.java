/*
 * Asks the OwnnessIService, found through ServiceLocator, to load the status briefs or to clear
 * the current status, and reports each reply to the view. Each call shows the loading indicator
 * first. Each callback checks isActivityValid before touching the view and drops the reply when it
 * is false; in that case hideLoading is not called either. The constructor registers this
 * presenter on the view, so the view can call it as soon as the presenter is built.
 */
package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.userbase.model.ownness.OwnnessBriefResObject;
import com.alibaba.android.user.idl.services.OwnnessIService;

/** Loads the user's working statuses from the back end and clears the current one. */
public class WorkingStatusPresenter implements WorkingStatusContract.Presenter {
    private final Context context;
    private final WorkingStatusContract.View view;

    public WorkingStatusPresenter(Context context, WorkingStatusContract.View view) {
        this.context = context;
        this.view = view;
        // Runs after both fields are assigned, so a view that calls back into the presenter right
        // away finds it ready.
        view.setPresenter(this);
    }

    @Override
    public void loadOwnness() {
        view.showLoading();
        ServiceLocator.get(OwnnessIService.class).getOwnnessBrief(new LoadListener<OwnnessBriefResObject>() {
            @Override
            public void onLoadSuccess(OwnnessBriefResObject result) {
                if (!view.isActivityValid()) {
                    return;
                }
                view.hideLoading();
                // A null result hides the loader but leaves the list unchanged and shows no error.
                if (result != null) {
                    view.onOwnnessLoaded(result);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (!view.isActivityValid()) {
                    return;
                }
                view.hideLoading();
                view.showError(code, reason);
            }
        });
    }

    @Override
    public void clearOwnness() {
        view.showLoading();
        ServiceLocator.get(OwnnessIService.class).clearOwnness(new LoadListener<Void>() {
            @Override
            public void onLoadSuccess(Void result) {
                if (!view.isActivityValid()) {
                    return;
                }
                view.hideLoading();
                // The view drops its current status only after the server confirms the clear. On
                // failure it keeps the status and shows the error instead.
                view.resetCurrentOwnness();
            }

            @Override
            public void onException(String code, String reason, Throwable cause) {
                if (!view.isActivityValid()) {
                    return;
                }
                view.hideLoading();
                view.showError(code, reason);
            }
        });
    }
}
