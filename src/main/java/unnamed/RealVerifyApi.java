package unnamed;

import com.alibaba.android.user.model.RealVerifyOCRObject;

/**
 * Status and result come back as Integer values. Cancel and confirm report completion only, and
 * OCR returns a RealVerifyOCRObject.
 */
public interface RealVerifyApi {
    void cancelVerify(String str, String str2, DataCallback3<Void> callback);

    void confirmVerify(String str, String str2, DataCallback3<Void> callback);

    void fetchVerifyResult(String str, DataCallback3<Integer> callback);

    void fetchVerifyStatus(DataCallback3<Integer> callback);

    void ocrVerify(String str, String str2, DataCallback3<RealVerifyOCRObject> callback);

    void submitVerify(IdentifyProfile identifyProfile, DataCallback3<RealVerifyResult> callback);
}
