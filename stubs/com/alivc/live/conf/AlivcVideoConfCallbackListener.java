// Stand-in for the video conference SDK's listener of the results of its calls.
package com.alivc.live.conf;

public interface AlivcVideoConfCallbackListener {
    void onJoinChatSuccess(AlivcVideoConf conf);

    void onJoinChatFailure(AlivcVideoConf conf, AlivcVideoConfError error);

    void onLeaveChatSuccess(AlivcVideoConf conf);

    void onLeaveChatFailure(AlivcVideoConf conf, AlivcVideoConfError error);

    void onPublishSuccess(AlivcVideoConf conf, String streamId);

    void onPublishFailure(AlivcVideoConf conf, AlivcVideoConfError error, String streamId);

    void onUnpublishSuccess(AlivcVideoConf conf, String streamId);

    void onUnpublishFailure(AlivcVideoConf conf, AlivcVideoConfError error, String streamId);

    void onPublishScreenShareSuccess(AlivcVideoConf conf);

    void onPublishScreenShareFailure(AlivcVideoConf conf, AlivcVideoConfError error);

    void onUnPublishScreenShareSuccess(AlivcVideoConf conf);

    void onUnPublishScreenShareFailure(AlivcVideoConf conf, AlivcVideoConfError error);

    void onPublishScreenShareSuccess(AlivcVideoConf conf, String streamId);

    void onPublishScreenShareFailure(AlivcVideoConf conf, AlivcVideoConfError error, String streamId);

    void onUnPublishScreenShareSuccess(AlivcVideoConf conf, String streamId);

    void onUnPublishScreenShareFailure(AlivcVideoConf conf, AlivcVideoConfError error, String streamId);

    void onSubscribeSuccess(AlivcVideoConf conf, String userId, String streamId,
            AlivcVideoConfConstants.AlivcVideoConfVideoStreamType type);

    void onSubscribeFailure(AlivcVideoConf conf, AlivcVideoConfError error, String userId, String streamId,
            AlivcVideoConfConstants.AlivcVideoConfVideoStreamType type);

    void onUnsubscribeSuccess(AlivcVideoConf conf, String userId, String streamId,
            AlivcVideoConfConstants.AlivcVideoConfVideoStreamType type);

    void onUnsubscribeFailure(AlivcVideoConf conf, AlivcVideoConfError error, String userId, String streamId,
            AlivcVideoConfConstants.AlivcVideoConfVideoStreamType type);

    void onGetCurrentParticipantsStatusSuccess(AlivcVideoConf conf, AlivcVideoConfParticipantStatus[] statuses);

    void onGetCurrentParticipantsStatusFailure(AlivcVideoConf conf, AlivcVideoConfError error);
}
