/*
 * Turns a loaded FaceConfigResponse into a FaceDetectConfig for the callback, logging the raw JSON
 * first, and delivers null when the response or its JSON text is missing. Unlike the other
 * adapters here, it never checks the callback for null, so a null callback throws on success or
 * error.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar8;

public final class FaceRecognitionApi$4 extends LoadListener {
    final AsyncCallback callback;

    public FaceRecognitionApi$4(AsyncCallback dataCallback) {
        this.callback = dataCallback;
    }

    @Override
    public final void onLoadSuccess(Object obj) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        FaceConfigResponse faceConfigResponse = (FaceConfigResponse) obj;
        if (faceConfigResponse == null) {
            this.callback.onDataReceived(null);
            return;
        }
        String configJson = faceConfigResponse.configJson;
        Logger4.log("FaceRecord", "DidoFaceIServiceImpl", CommonUtils.getAppendString("getFaceDetectConfig result=", configJson));
        // Checked here so that an empty string yields null instead of a config whose fields are
        // all null.
        if (TextUtils.isEmpty(configJson)) {
            this.callback.onDataReceived(null);
        } else {
            this.callback.onDataReceived(new FaceDetectConfig(configJson));
        }
    }

    @Override
    public final void onException(String code, String reason, Throwable th) {
        this.callback.onException(code, reason);
    }
}
