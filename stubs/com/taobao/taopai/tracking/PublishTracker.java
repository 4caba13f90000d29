// Stand-in for the recorder SDK's publish tracker: the steps of an upload and publish.
package com.taobao.taopai.tracking;

public interface PublishTracker {
    void publishBegin();

    void publishFailed(Throwable e);

    void publishSuccess(String videoId);

    void uploadVideoBegin(String path);

    void uploadVideoSuccess(String path, String fileUrl, String fileId);

    void uploadVideoFailed(Throwable e);

    void uploadImageBegin(String path);

    void uploadImageSuccess(String path, String url);

    void uploadImageFailed(Throwable e);
}
