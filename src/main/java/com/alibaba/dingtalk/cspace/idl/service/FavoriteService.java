package com.alibaba.dingtalk.cspace.idl.service;

import com.laiwang.idl.AppName;

import unnamed.ApiCallback2;
import unnamed.FavoriteItem;
import unnamed.IdlService;

/** The back end's favorites. */
@AppName("DD")
public interface FavoriteService extends IdlService {
    void getFavorite(Long favId, ApiCallback2<FavoriteItem> callback);

    void deleteFavorite(Long favId, ApiCallback2<Boolean> callback);
}
