/*
 * Declares asynchronous back-end calls to like a space object, cancel the like, list likes and add
 * a comment; none returns a value, and each answers through its ApiCallback2.
 */
package com.alibaba.dingtalk.cspace.idl.service;

import com.laiwang.idl.AppName;

import java.util.Map;

import unnamed.ApiCallback2;
import unnamed.CommentModel;
import unnamed.IdlService;
import unnamed.CommentListModel;

/** The back end's likes and comments on space files. */
@AppName("DD")
public interface CSpaceLikeService extends IdlService {
    /**
     * The callback receives a CommentModel for the like that was made.
     */
    void createLikeV1(String objectId, Integer domain, String domainParentId, String objectOwnerId, String dataPack,
                      ApiCallback2<CommentModel> callback);

    void cancelLike(String objectId, Integer domain, ApiCallback2<CommentModel> callback);

    /**
     * Likes are fetched a page at a time, with the page chosen by number.
     */
    void listLike(String objectId, Integer page, ApiCallback2<CommentListModel> callback);

    void addComment(String objectId, Integer domain, String domainParentId, Integer appId, Map<Long, String> atUsers,
                    String content, String atNames, String dataPack, ApiCallback2<CommentModel> callback);
}
