package unnamed;

import com.alibaba.android.user.identify.tasks.IdentifyBaseTask;

/**
 * Runs one identify task and shows its progress on a view: loading while it runs, the error when
 * it fails. What follows a success is done by the page the task opened.
 */
public final class IdentifyTaskRunner {
    private final IdentifyBaseView view;
    private final IdentifyBaseTask task;

    public IdentifyTaskRunner(IdentifyBaseView view, IdentifyBaseTask task) {
        this.view = view;
        this.task = task;
    }

    public final void start() {
        view.showLoading();
        task.execute(new IdentifyBaseTask.ResultListener() {
            @Override
            public void onSuccess(Object result) {
                view.hideLoading();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                view.hideLoading();
                if (view.isActivityAlive()) {
                    view.showError(errorCode, errorMsg);
                }
            }
        });
    }

    public final void run() {
        start();
    }
}
