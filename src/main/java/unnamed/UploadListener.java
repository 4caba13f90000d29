package unnamed;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

/** Told how an upload to the space goes: its progress, the stored file, or the failure. */
public interface UploadListener {

    void onProgress(long total, long progress);

    void onSuccess(SpaceDo spaceDo);

    void onError(String errorCode, String errorMsg);
}
