/*
 * Handles the reply to creating a temporary post. On success it closes the loading dialog of a
 * live DingtalkBaseActivity and opens the feed editor page with the corp, project and temp post
 * ids. On failure it shows the error, closes the dialog and logs. Both paths close the dialog only
 * for that activity type.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;

import java.util.HashMap;
import java.util.Map;

public final class TempPostCallback implements AsyncCallback {

    final TempPostManager manager;
    final Context context;
    final String corpId;
    final String projectId;

    public TempPostCallback(TempPostManager manager, Context context, String corpId, String projectId) {
        this.manager = manager;
        this.context = context;
        this.corpId = corpId;
        this.projectId = projectId;
    }

    @Override
    public final void onDataReceived(Object data) {
        TempPostResult tempPostResult = (TempPostResult) data;

        // Other context types, or a destroyed activity, leave any dialog alone.
        if (context instanceof DingtalkBaseActivity) {
            if (!((DingtalkBaseActivity) context).isDestroyed()) {
                ((DingtalkBaseActivity) context).dismissLoadingDialog();
            }
        }

        // A null result closes the dialog but opens nothing and shows no error.
        if (tempPostResult != null) {
            Uri.Builder builder = Uri.parse("pages/feed/editFeed/editFeed").buildUpon();
            // corpId goes into the page query only when it is non-empty, but into the module
            // params even when null.
            if (!TextUtils.isEmpty(corpId)) {
                builder.appendQueryParameter("corpId", corpId);
            }
            Map<String, String> params = new HashMap<>();
            params.put("__corpId__", corpId);
            params.put("__projectId__", projectId);
            params.put("__tmpPostId__", tempPostResult.tmpPostId);
            MiniAppLauncher launcher = new MiniAppLauncher("YOUR_MINI_APP_ID");
            launcher.enabled = true;
            // For example, corpId c1, projectId p2 and tmpPostId t3 give
            // pages/feed/editFeed/editFeed?corpId=c1&projectId=p2&tmpPostId=t3.
            launcher.setPage(builder
                            .appendQueryParameter("projectId", projectId)
                            .appendQueryParameter("tmpPostId", tempPostResult.tmpPostId)
                            .build())
                    .setModuleParams("contact", "project_forward_project_feed", params)
                    .launch(context);
        }
    }

    @Override
    public final void onProgress(Object o, int progress) {
    }

    @Override
    public final void onException(String code, String msg) {
        // The error is shown before the dialog closes.
        AppUtils.showError(code, msg);
        if (context instanceof DingtalkBaseActivity) {
            if (!((DingtalkBaseActivity) context).isDestroyed()) {
                ((DingtalkBaseActivity) context).dismissLoadingDialog();
            }
        }
        Logger4.log("ProjectCircle", null, AppStringUtils.concat("createTempPost exception code : ", code, ", msg: ", msg));
    }

}
