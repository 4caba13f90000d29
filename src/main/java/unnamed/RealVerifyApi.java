/*
 * Asynchronous identity-verification calls covering OCR, submission, confirmation, cancellation
 * and status or result queries. Results arrive through the final callback, and status and result
 * come back as integers.
 */
package unnamed;

import com.alibaba.android.user.model.RealVerifyOCRObject;

public interface RealVerifyApi {
    void cancelVerify(String str, String str2, AsyncCallback<Void> callback);

    void confirmVerify(String str, String str2, AsyncCallback<Void> callback);

    void fetchVerifyResult(String str, AsyncCallback<Integer> callback);

    void fetchVerifyStatus(AsyncCallback<Integer> callback);

    void ocrVerify(String str, String str2, AsyncCallback<RealVerifyOCRObject> callback);

    void submitVerify(IdentifyProfile identifyProfile, AsyncCallback<RealVerifyResult> callback);
}
