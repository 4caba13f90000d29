/*
 * Handles the result of the first step of reporting an emotion, whether a Message arrives or that
 * step fails. Either way it moves to a new named thread, builds a ReportEmotionModel with the
 * outer activity's buildReportModel, and sends it with ImgResIService.reportEmotion, but only when
 * the model has a non-empty md5. The service result reaches an EmotionPreviewActivity$3 through
 * ImgResManager$9; that callback is wrapped by CallbackProxyFactory against the activity, and it
 * logs the outcome and shows a toast or an error. The failure path first logs the code and reason,
 * then builds the model with no message.
 */
package com.alibaba.android.dingtalkim.activities;

import android.text.TextUtils;

import com.alibaba.android.dingtalkim.models.idl.service.ImgResIService;
import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.ChatLogger;
import unnamed.AsyncCallback;
import unnamed.ImgResManager;
import unnamed.ImgResManager$9;
import unnamed.ReportEmotionModel;
import unnamed.ServiceLocator;

final class EmotionPreviewActivity$2$1 implements AsyncCallback {
    /**
     * The outer step object; its this$0 gives access to the activity whose fields and
     * buildReportModel the report uses.
     */
    final EmotionPreviewActivity$2 this$1;

    EmotionPreviewActivity$2$1(EmotionPreviewActivity$2 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public final void onDataReceived(final Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        final Message message = (Message)obj;
        // buildReportModel is marked WorkerThread and may read and hash cached image bytes, so
        // that work runs on its own thread instead of the thread that delivers this callback.
        AppUtils.newThread("EmotionPreviewActivity").start(new Runnable() {
            @Override
            public final void run() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                EmotionPreviewActivity emotionPreviewActivity = EmotionPreviewActivity$2$1.this.this$1.this$0;
                ReportEmotionModel model = emotionPreviewActivity.buildReportModel(message);
                // An empty md5 means neither the message nor the cached image gave a hash; nothing
                // is sent then, and the user sees no toast.
                if (!TextUtils.isEmpty(model.md5)) {
                    // The result callback goes through CallbackProxyFactory with the activity as
                    // owner, the same way the activity registers its other callbacks.
                    AsyncCallback callback =
                            CallbackProxyFactory.wrap(new EmotionPreviewActivity$3(emotionPreviewActivity, model), AsyncCallback.class, emotionPreviewActivity);
                    ImgResManager imgResManager = ImgResManager.getInstance();
                    if (callback != null) {
                        if (model == null) {
                            callback.onDataReceived(null);
                        } else {
                            ServiceLocator.getService(ImgResIService.class).reportEmotion(model, new ImgResManager$9(imgResManager, callback));
                        }
                    }
                }
            }
        });
    }

    @Override
    public final void onProgress(Object data, int progress) {
    }

    @Override
    public final void onException(String code, String reason) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        ChatLogger.log("EmotionPreviewActivity", new String[] { "reportEmotion() error, code, ", code, ", reason, ", reason });
        AppUtils.newThread("EmotionPreviewActivity").start(new Runnable() {
            @Override
            public final void run() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                EmotionPreviewActivity emotionPreviewActivity = EmotionPreviewActivity$2$1.this.this$1.this$0;
                // No message is passed here, so buildReportModel falls back to hashing the cached
                // image of emotionUrl whenever the message gives no md5. Reporting can therefore
                // still go ahead after the first step fails.
                ReportEmotionModel model = emotionPreviewActivity.buildReportModel(null);
                if (!TextUtils.isEmpty(model.md5)) {
                    AsyncCallback callback =
                            CallbackProxyFactory.wrap(new EmotionPreviewActivity$3(emotionPreviewActivity, model), AsyncCallback.class, emotionPreviewActivity);
                    ImgResManager imgResManager = ImgResManager.getInstance();
                    if (callback != null) {
                        if (model == null) {
                            callback.onDataReceived(null);
                        } else {
                            ServiceLocator.getService(ImgResIService.class).reportEmotion(model, new ImgResManager$9(imgResManager, callback));
                        }
                    }
                }
            }
        });
    }
}
