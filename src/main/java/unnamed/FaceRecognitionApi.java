/*
 * Looks up the face-analysis service and sends it a FaceAnalyzeModel, then relays either the
 * FaceAnalyzeResult or an error's code and reason to the caller's callback. The Throwable that
 * comes with an error is not forwarded.
 */
package unnamed;

import com.alibaba.dingtalk.facebox.idl.DidoFaceAnalyzeIService;
import com.alibaba.dingtalk.facebox.idl.model.FaceAnalyzeModel;
import com.alibaba.dingtalk.facebox.idl.model.FaceAnalyzeResult;

public final class FaceRecognitionApi {
    /**
     * The private constructor keeps the class static-only.
     */
    private FaceRecognitionApi() {
    }

    public static void analyzeFace(FaceAnalyzeModel faceAnalyzeModel, final AsyncCallback<FaceAnalyzeResult> callback) {
        ServiceLocator.get(DidoFaceAnalyzeIService.class).recognizeFace(faceAnalyzeModel, new LoadListener() {
            @Override
            public final void onLoadSuccess(Object obj) {
                FaceAnalyzeResult result = (FaceAnalyzeResult) obj;
                // A null callback is allowed: the request still runs and its outcome is discarded.
                if (callback != null) {
                    callback.onDataReceived(result);
                }
            }

            @Override
            public final void onException(String code, String reason, Throwable th) {
                if (callback != null) {
                    callback.onException(code, reason);
                }
            }
        });
    }
}
