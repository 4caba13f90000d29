package unnamed;

import owt.base.MediaConstraints;

//会议音视频流接口
public interface ConfMediaService extends BaseService {

    /**
     * Publishes a stream of the type named in the request.
     */
    void publishStream(MediaRequest request, ConfResultCallback callback);

    /**
     * 订阅，取消订阅流的track
     *
     * @param streamId 远程流id
     * @param kind   Audio or Video.
     * @param on     subscribe the remote stream or not.
     */
    void subscribeTrack(String streamId, MediaConstraints.TrackKind kind, boolean on, ConfResultCallback callback);

    boolean isSubscribed(String streamId);

    /**
     * 移除流
     */
    void unpublish(String stream);

    @Deprecated
    void checkStreams(ConfResultCallback<Boolean> resultCallback);


    /**
     * Carries only the stream type for publishStream.
     */
    final class MediaRequest {
        public String type;
        public MediaRequest(String type) {
            this.type = type;
        }
    }
}
