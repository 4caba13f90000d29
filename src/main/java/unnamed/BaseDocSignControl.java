/*
 * Holds the page navigation, completion, upload and cleanup logic shared by the signing
 * controllers, while subclasses supply the handwriting operations. complete() hands a completion
 * action to the subclass's saveHandwriting, and executeCompletion later posts it to the main
 * thread. That action saves the modified document and uploads its file. A successful upload writes
 * the URL into resultModel and calls finishOrReturn, which either runs closeAndSave or finishes
 * the activity. closeAndSave delivers resultModel through the DocSignEntry singleton and then
 * tidies up files according to the mode.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.component.docsign.model.DocSignParamModel;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.dingtalk.component.docsign.model.DocSignModel;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.wukong.upload.UploadParams;
import com.almetix.iapppdf.Annotation;
import com.almetix.iapppdf.ui.viewer.IAppPDFView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 巨人PDF控制器基类，把底层的SDK接口封装在一起
 */
public abstract class BaseDocSignControl implements DocSignControl {

    protected IAppPDFView pdfView;
    protected Activity activity;
    protected DocSignParamModel paramModel;
    protected DocSignResult resultModel;
    /**
     * Set by a subclass's saveHandwriting and posted by executeCompletion. It stays null until a
     * save is requested, and then nothing runs.
     */
    protected Runnable completionAction;
    protected DocUploader uploader;


    public BaseDocSignControl(Activity activity, IAppPDFView pdfView, DocSignParamModel paramModel,
                              DocSignResult resultModel, String localFilePath) {
        this.activity = activity;
        this.pdfView = pdfView;
        this.paramModel = paramModel;
        this.resultModel = resultModel;
        this.uploader = new DocUploader();
        this.localFilePath = localFilePath;
    }

    @Override
    public final void goToPage(int page) {
        // Pages are zero-based, and out-of-range requests are dropped. For example, with 5 pages
        // on page 4, goToNextPage asks for 5, which fails the check, so previous and next do
        // nothing at the edges.
        if (pdfView != null) {
            int count = pdfView.getPageCount();
            if (page < count && page >= 0)
                pdfView.jumpToPage(page);
        }
    }


    @Override
    public final void goToPreviousPage() {
        if (pdfView != null) {
            int page = pdfView.getCurrentPageNo();
            goToPage(page - 1);
        }
    }

    @Override
    public final void goToNextPage() {
        if (pdfView != null) {
            int page = pdfView.getCurrentPageNo();
            goToPage(page + 1);
        }
    }

    @Override
    public void complete() {
        // The document is saved and uploaded only inside this action, so nothing is sent until the
        // subclass leads to executeCompletion.
        saveHandwriting(new Runnable() {
            @Override
            public void run() {
                // If the activity has died by the time the action runs, all saving and uploading
                // is skipped.
                if (AppUtils.isActivityAlive(activity)) {
                    if (pdfView != null) {
                        if (pdfView.isDocumentModified()) {
                            // Any nonzero result from saveDocument counts as failure: it is
                            // logged, an error toast is shown, and the method returns before
                            // uploading.
                            int result = pdfView.saveDocument();
                            if (result != 0) {
                                DocSignLogger.log("BaseDocSignControl",
                                        CommonUtils.getAppendString("save fail when doComplete, result: ", result));
                                AppUtils.showToast(R.string.dt_docsign_common_error);
                                return;
                            }
                        }

                        // The file name of the open document is uploaded, so the edits saved just
                        // above are what gets sent.
                        String path = pdfView.getDocument().getFileName();

                        upload(path);

                    }
                }
            }
        });
    }

    protected final void upload(final String path) {
        showLoading();
        // On success this callback hides loading, sets result code 0 and the URL on resultModel,
        // then finishes. On failure it only hides loading and shows a toast, so the screen stays
        // open.
        AsyncCallback<String> datacallback = new AsyncCallback() {
            @Override
            public void onDataReceived(Object data) {
                String url = (String) data;

                hideLoading();

                if (resultModel != null) {
                    resultModel.setResult(0, null);
                    resultModel.resultUrl = url;
                }
                finishOrReturn();
            }

            @Override
            public void onProgress(Object data, int progress) {
            }

            @Override
            public void onException(String code, String reason) {

                hideLoading();
                AppUtils.showToast(R.string.dt_docsign_upload_error_alert);
            }
        };

        DocUploader uploader = this.uploader;
        // Both the upload result and the no-network error are reported through this proxy rather
        // than through datacallback directly.
        AsyncCallback proxyCallback = CallbackProxyFactory.newProxy(datacallback, AsyncCallback.class, activity);
        // When there is no network, the error is posted straight to the callback and no upload
        // request is made.
        if (!AppUtils.isNetworkAvailable(null)) {
            DocSignUtils.postError("", "no network", proxyCallback);
        } else {
            UploadParams params = new UploadParams();
            params.b(true);
            params.a(UploadParams.AuthType.TEMP_AUTH);
            params.f = 30;
            params.g = "docSign";
            params.a = path;
            uploader.uploader.upload(params, new UploadResultCallback(uploader, proxyCallback), null);
        }
    }

    /**
     * 完成签字后处理
     */
    public final void finishOrReturn() {
        // Mode 1 (the overlay added by DocSignEntry) closes and delivers the result in place.
        // Every other mode finishes the activity, but only if it is still alive.
        if (paramModel.getMode() == 1) {
            closeAndSave();
        } else if (AppUtils.isActivityAlive(activity)) {
            activity.finish();
        }
    }


    public final void showLoading() {
        // The loading dialog appears only when the activity is the base activity type; for any
        // other activity both methods do nothing.
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).showLoadingDialog();
        }
    }


    public final void hideLoading() {
        if (activity instanceof DingtalkBaseActivity) {
            ((DingtalkBaseActivity) activity).dismissLoadingDialog();
        }
    }

    @Override
    public final void closeAndSave() {
        if (pdfView != null) {
            pdfView.closeDocument();
        }

        // deliverResult clears the entry's stored callback after posting, so that callback
        // receives this result once.
        DocSignEntry.getInstance().deliverResult(resultModel);

        if (paramModel != null) {
            if (paramModel.getMode() == 0) {

                // Mode 0 starts a background CacheTrimTask. Mode 1 instead deletes the local file
                // at localFilePath, if it exists and is a regular file.
                AppUtils.newThread("sortFullSignDocs").start(new CacheTrimTask());

            } else if (paramModel.getMode() == 1) {

                String path = this.localFilePath;
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists() && file.isFile()) {
                        file.delete();
                    }
                }
            }
        }

    }


    @Override
    public final void executeCompletion() {
        if (completionAction != null) {
            // Posting to the main handler means the completion action runs on the UI thread,
            // whichever thread called this method.
            MainHandler.getInstance().post(completionAction);
        }
    }


    @Override
    public final void loadAllSigns(final AsyncCallback<List<DocSignModel>> callback) {

        // With no view, the callback receives null rather than an empty list.
        if (pdfView == null) {
            if (callback != null) {
                callback.onDataReceived(null);
            }
            return;
        }

        AppUtils.newThread("getAllSigns").start(new Runnable() {
            @Override
            public void run() {

                // The annotations are read on a worker thread, and the resulting list is posted
                // back to the main thread for the callback.
                ArrayList<Annotation> annotations = pdfView.getAnnotationNewList("", 1);
                List<DocSignModel> list = new ArrayList<>();
                if (annotations != null && !annotations.isEmpty()) {
                    for (Annotation annot : annotations) {
                        // Null entries are skipped. Each remaining annotation becomes a model
                        // holding its author, creation time and page number.
                        if (annot != null) {
                            DocSignModel m = new DocSignModel();
                            m.setAuthor(annot.getAuthorName());
                            m.setCreateTime(annot.getCreateTime());
                            m.setPageNo(annot.getPageNo());
                            list.add(m);
                        }
                    }
                }

                MainHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onDataReceived(list);
                    }
                });
            }
        });
    }

    @Override
    public final void deleteAllAnnotations() {
        if (pdfView != null) {
            // Uses the same argument 1 that loadAllSigns passes when reading. The refresh redraws
            // the view after the deletion.
            pdfView.deleteAllAnnotations(1);
            pdfView.refreshDocument();
        }
    }

    /**
     * PenOnlyDocSignControl overwrites this field with the saved image path, and closeAndSave
     * deletes the file at this path in mode 1.
     */
    String localFilePath;
}
