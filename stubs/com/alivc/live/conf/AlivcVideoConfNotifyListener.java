// Stand-in for the video conference SDK's listener of what other participants do.
package com.alivc.live.conf;

public interface AlivcVideoConfNotifyListener {
    void onJoin(AlivcVideoConf conf, String userId);

    void onLeave(AlivcVideoConf conf, String userId);

    void onCompleted(AlivcVideoConf conf);

    void onPublish(AlivcVideoConf conf, AlivcVideoConfParticipantInfo[] publishers);

    void onUnPublish(AlivcVideoConf conf, String userId);

    void onSubscribe(AlivcVideoConf conf, String userId);

    void onUnSubscribe(AlivcVideoConf conf, String userId);

    void onMute(AlivcVideoConf conf, AlivcVideoConfConstants.AlivcVideoConfMediaMode mode, String userId);

    void onUnMute(AlivcVideoConf conf, AlivcVideoConfConstants.AlivcVideoConfMediaMode mode, String userId);

    void onMuteAll(AlivcVideoConf conf, AlivcVideoConfConstants.AlivcVideoConfMediaMode mode, String[] exceptList);

    void onUnMuteAll(AlivcVideoConf conf, AlivcVideoConfConstants.AlivcVideoConfMediaMode mode, String[] exceptList);

    void onMainPresenter(AlivcVideoConf conf, String userId);

    void onKickOut(AlivcVideoConf conf);
}
