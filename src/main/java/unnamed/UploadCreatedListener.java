package unnamed;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;

/** An upload listener that also hears when the file's entry was made, before its bytes are sent. */
public interface UploadCreatedListener extends UploadListener {
    void onCreated(SpaceDo spaceDo);
}
