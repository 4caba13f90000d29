package com.alibaba.android.dingtalk.feedscore.idl.objects;

import java.io.Serializable;

import com.alibaba.laiwang.photokit.browser.PhotoObject;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostModel;
import java.util.List;

public class SNPostObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public String bizId;
    public int bizType;
    public int commentAction;
    public long commentId;
    public SNContentObject content;
    public long createAt;
    public int feedType;
    public SNGeoContentObject geoInfo;
    public Object hasLiked;
    public boolean hideTime;
    public boolean isOwner;
    public Object isTop;
    public InteractionObject mInteractionObject;
    public PhotoObject[] photoCache;
    public long postId;
    public int readStatus;
    public SNScopeObject scope;
    public long shieldAt;
    public SNUserObject shieldOperator;
    public Object status;
    public Object subBizId;
    public List<SNPostTagObject> tags;
    public String timeToDisplay;
    public Object token;
    public String uuid;

    /** The post the back end answered, null for none. */
    public static SNPostObject fromIdl(SNPostModel sNPostModel) {
        if (sNPostModel == null) {
            return null;
        }
        SNPostObject post = new SNPostObject();
        post.postId = sNPostModel.postId == null ? 0L : sNPostModel.postId;
        post.bizId = sNPostModel.bizId;
        post.bizType = sNPostModel.bizType == null ? 0 : sNPostModel.bizType;
        post.author = sNPostModel.author;
        post.content = sNPostModel.content;
        post.createAt = sNPostModel.createAt == null ? 0L : sNPostModel.createAt;
        post.scope = sNPostModel.scope;
        post.uuid = sNPostModel.uuid;
        post.tags = sNPostModel.tags;
        post.shieldAt = sNPostModel.shieldAt == null ? 0L : sNPostModel.shieldAt;
        post.shieldReason = sNPostModel.shieldReason;
        post.feedType = sNPostModel.feedType == null ? 0 : sNPostModel.feedType;
        post.geoInfo = sNPostModel.geoInfo;
        post.readStatus = sNPostModel.readStatus == null ? 0 : sNPostModel.readStatus;
        post.isOwner = sNPostModel.isOwner != null && sNPostModel.isOwner;
        post.shieldOperator = sNPostModel.shieldOperator;
        post.mInteractionObject = InteractionObject.fromIdl(sNPostModel.interaction);
        if (sNPostModel.comments != null) {
            post.comments = new java.util.ArrayList<>();
            for (com.alibaba.android.dingtalk.feedscore.idl.models.SNCommentModel comment : sNPostModel.comments) {
                post.comments.add(SNCommentObject.fromIdl(comment));
            }
        }
        return post;
    }

    /** Why the post was shielded, as the back end gave it; null when it gave none. */
    public String shieldReason;

    public String getShieldReason() {
        return shieldReason;
    }

    /** The stand-in post shown while the real one is created (post id -1). */
    public boolean isMockPost() {
        return postId == -1L;
    }

    /** Whether the signed-in user wrote the post. */
    public boolean isPostByMySelf() {
        return author != null && author.uid > 0 && author.uid == unnamed.UserAccountManager.getInstance().getCurrentUid();
    }

    /** Whether an administrator hid the post (it has a shield time). */
    public boolean isShielded() {
        return shieldAt > 0L;
    }

    /** The type of the post's content, 0 when it has none. */
    public int obtainContentType() {
        return content == null ? 0 : content.contentType;
    }

    /** Keeps the post, with its new like state, in the device's post store of its biz type. */
    public void saveLike2DbAsync() {
        com.alibaba.android.dingtalk.feedscore.datasource.impl.CirclePostObjectDataSourceImpl.getInstance(bizType)
                .bulkMergeAsync(java.util.Collections.singletonList(this));
    }

    /** The comment of this post with the id, null when it has none. */
    public SNCommentObject getCommentByID(long id) {
        if (comments != null) {
            for (SNCommentObject comment : comments) {
                if (comment != null && comment.commentId == id) {
                    return comment;
                }
            }
        }
        return null;
    }
    public SNUserObject author;
    public List<SNCommentObject> comments;

    public boolean isDeleted() {
        return false;
    }
}
