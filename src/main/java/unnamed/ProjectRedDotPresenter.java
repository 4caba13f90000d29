/*
 * Binds one screen's callback to one project's red dot. attach wraps the callback for the
 * activity, registers it with the shared manager, then fetches the project's notice point, caches
 * it, and notifies every callback for that project. detach removes the stored callback, so attach
 * and detach must be called on the same instance. openProject opens the project home page.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.userbase.ContactInterface;

public final class ProjectRedDotPresenter extends BaseProjectRedDotPresenter {

    private String projectId;
    private Activity activity;
    private AsyncCallback<RedDotModel> callback;

    // 查看是否需要小红点
    @Override
    public final void attach(Activity activity, String projectId, AsyncCallback<RedDotModel> callback) {
        this.projectId = projectId;
        this.activity = activity;
        // The wrapped callback is stored before the checks below, so detach later removes that
        // same wrapped object.
        this.callback = ActivityCallbacks.wrapCallback(activity, callback);
        
        // An early return skips registration and the query, but the fields have already been
        // overwritten.
        if (this.activity == null) {
            return;
        }
        if (TextUtils.isEmpty(this.projectId)) {
            return;
        }
        
        ProjectCircleRedDotManager registerManager = ProjectCircleRedDotManager.getInstance();
        if (this.callback != null && !TextUtils.isEmpty(this.projectId)) {
            // Registration comes before the query so this callback is among those notified when
            // the result arrives.
            registerManager.callbacks.put(this.callback, this.projectId);
        }

        final ProjectCircleRedDotManager queryManager = ProjectCircleRedDotManager.getInstance();
        final String queryProjectId = this.projectId;
        if (!TextUtils.isEmpty(queryProjectId)) {
            NoticePointRequest request = new NoticePointRequest();
            request.projectId = queryProjectId;
            AsyncCallback<ProjectNoticeCount> listener = new AsyncCallback() {
                @Override
                public final void onDataReceived(Object data) {
                    ProjectNoticeCount noticeCount = (ProjectNoticeCount) data;
                    if (noticeCount != null) {
                        ProjectRedDotData redDotData = new ProjectRedDotData();
                        redDotData.noticeDot = noticeCount.noticeDot;
                        redDotData.feedDot = noticeCount.feedNotice;
                        // Each response replaces the project's cache entry and notifies all
                        // callbacks for that project, not only this one. A null response leaves
                        // the cache unchanged.
                        queryManager.noticeMap.put(queryProjectId, redDotData);
                        queryManager.notifyRedDotChanged(queryProjectId);
                    }
                }

                @Override
                public final void onProgress(Object data, int progress) {
                }

                @Override
                public final void onException(String code, String msg) {
                    // Failures are only logged; the caller's callback is never called.
                    Logger4.log("ProjectCircle", null, AppStringUtils.concat("getNoticeCount exception code : ", code, ", msg: ", msg));
                }
            };
            DataCallbackHandler<ProjectNoticeCount> noticePointHandler = new DataCallbackHandler<ProjectNoticeCount>(listener) {
            };
            queryManager.noticeService.getNoticePoint(request, noticePointHandler);
        }
    }

    // 反注册
    @Override
    public final void detach() {
        ProjectCircleRedDotManager manager = ProjectCircleRedDotManager.getInstance();
        // Uses the same guard as registration, so a callback that was never registered is not
        // looked up.
        if (this.callback != null && !TextUtils.isEmpty(this.projectId)) {
            manager.callbacks.remove(this.callback);
        }
    }

    @Override
    public final void openProject(final Activity activity, String corpId, final String projectId) {
        ProjectCircleRedDotManager.getInstance().reset();
        ContactInterface.getInstance().openProjectHome(activity, corpId, projectId);
    }
    
}
