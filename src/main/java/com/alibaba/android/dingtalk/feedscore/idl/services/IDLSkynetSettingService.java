package com.alibaba.android.dingtalk.feedscore.idl.services;

/** Calls of the back end's circle settings service; the RPC layer implements it and answers through the callback. */
public interface IDLSkynetSettingService {

    void getUserDefaultSettings(Object callback);

    void updateAlbumCover(String mediaId, Object callback);
}
