package unnamed;

import com.alibaba.android.dingtalk.feedscore.datasource.impl.BaseCircleDataSourceImpl;
import com.alibaba.android.dingtalk.feedscore.upload.PhotoPickResultV2;
import com.alibaba.android.dingtalk.feedscore.upload.TaskResponse;
import com.laiwang.protocol.media.MediaIdManager;

import java.io.File;

/**
 * Uploads one picture of a post. The media store here is this device: a picture's media id is the
 * address of its file, so a picture that is on the device uploads, and a missing one fails.
 */
public final class CircleUploadTask {
    final PhotoPickResultV2 photo;
    public UploadCallback listener;

    public CircleUploadTask(PhotoPickResultV2 photo) {
        this.photo = photo;
    }

    public void upload() {
        BaseCircleDataSourceImpl.startWork(new Runnable() {
            @Override
            public void run() {
                String url = photo.url != null ? photo.url : photo.originUrl;
                String path = url != null && url.startsWith("file://") ? url.substring(7) : url;
                if (path == null || !new File(path).isFile()) {
                    if (listener != null) {
                        listener.onFailure(photo.index, "file not found: " + url);
                    }
                    return;
                }
                String mediaId = MediaIdManager.transferToMediaIdFromUrl("file://" + path);
                TaskResponse response = new TaskResponse(mediaId, mediaId, photo.uuid, url);
                response.index = photo.index;
                if (listener != null) {
                    listener.onSuccess3(response);
                }
            }
        });
    }

    public interface UploadCallback {
        void onSuccess3(TaskResponse response);

        void onFailure(int code, String exception);
    }
}
