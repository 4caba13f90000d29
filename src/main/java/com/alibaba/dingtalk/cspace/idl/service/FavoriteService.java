/*
 * Declares asynchronous back-end calls to list, fetch and delete favorites, with each result
 * arriving through an ApiCallback2.
 */
package com.alibaba.dingtalk.cspace.idl.service;

import com.laiwang.idl.AppName;

import java.util.List;

import unnamed.ApiCallback2;
import unnamed.FavoriteItem;
import unnamed.IdlService;

/** The back end's favorites. */
@AppName("DD")
public interface FavoriteService extends IdlService {
    void listFavorites(ApiCallback2<List<FavoriteItem>> callback);

    void getFavorite(Long favId, ApiCallback2<FavoriteItem> callback);

    /**
     * The callback answers with the deletion's Boolean outcome.
     */
    void deleteFavorite(Long favId, ApiCallback2<Boolean> callback);
}
