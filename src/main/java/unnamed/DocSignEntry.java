/*
 * Starts a signing session and carries its result back to the caller through one shared instance.
 * startDocSign checks the parameters and keeps the callback. It then either adds a DocSignLayout
 * overlay to the activity's content view (mode 1) or launches DocSignActivity. Controllers later
 * call deliverResult, which posts the result to the stored callback and clears it; fail builds an
 * error result and sends it the same way. Only one callback is held at a time, so a new session
 * replaces the previous one's callback.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.android.component.docsign.model.DocSignParamModel;
import com.alibaba.dingtalk.component.docsign.activity.DocSignActivity;

public class DocSignEntry {

    /**
     * Declared volatile for the double-checked locking in getInstance, so other threads never see
     * a half-built instance.
     */
    private static volatile DocSignEntry instance;

    /**
     * DocSignPermissionRunnable asks for exactly these permissions before retrying startDocSign.
     */
    public static final String[] requiredPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
    };

    public AsyncCallback<DocSignResult> callback;
    public  AsyncCallback<DocSignBatchResult> batchCallback;

    private DocSignEntry() {
    }

    public static final DocSignEntry getInstance() {
        if (instance == null) {
            synchronized (DocSignEntry.class) {
                if (instance == null) {
                    instance = new DocSignEntry();
                }
            }
        }
        return instance;
    }

    public void startDocSign(final Context context, final DocSignParamModel paramModel, AsyncCallback<DocSignResult> callback) {
        // With no callback or a non-Activity context the call returns silently: there is nowhere
        // to report an error, and both launch paths need an activity.
        if (callback == null || !(context instanceof Activity)) {
            return;
        }

        // The callback is stored before validation so that fail() can report the checks below to
        // it.
        this.callback = callback;

        if (paramModel == null) {
            fail(100, "paramModel is null");
            return;
        }
        String requestDocUrl = paramModel.getRequestDocUrl();
        if (paramModel.getMode() == 0) {
            if (TextUtils.isEmpty(requestDocUrl)) {
                fail(100, "requestDocUrl is null");
                return;
            }

            if (TextUtils.isEmpty(paramModel.getUserName())) {
                fail(100, "userName is null");
                return;
            }
        }

        if (TextUtils.isEmpty(paramModel.getCopyRight())) {
            fail(100, "copyRight is null");
            return;
        }

        if (paramModel.getMode() == 1) {

            // The overlay is added on the main thread, and only if the content root exists and the
            // activity is still alive.
            MainHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup rootContainer = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

                    if (rootContainer != null && AppUtils.isActivityAlive(AppUtils.getActivity(context))) {
                        DocSignLayout signView = new DocSignLayout(context, paramModel);
                        rootContainer.addView(signView);
                    }
                }
            });
        } else if (context != null && context instanceof Activity) {
            Intent intent = new Intent(context, DocSignActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("params", paramModel);
            context.startActivity(intent);
        }
    }

    public final void removeFormSignView(final DocSignLayout view, final Context context) {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ViewGroup rootContainer = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

                if (rootContainer != null && view != null && AppUtils.isActivityAlive(AppUtils.getActivity(context))) {
                    rootContainer.removeView(view);
                }
            }
        });
    }

    public final void deliverResult(DocSignResult model) {
        DocSignUtils.postData(model, callback);
        // Clearing the callback means each session's callback gets at most one result from this
        // method.
        callback = null;
    }

    public final void fail(int code, String msg) {
        DocSignResult model = new DocSignResult();
        model.setResult(code, msg);
        deliverResult(model);
    }

    public final void deliverBatchResult(DocSignBatchResult model) {
        // Unlike deliverResult, this keeps batchCallback, so it can receive more than one result.
        DocSignUtils.postData(model, batchCallback);
    }

    public static void reportFailure(int code, String reason) {
        DocSignResult model = new DocSignResult();
        model.setResult(2, reason);
    }
}
