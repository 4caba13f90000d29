/*
 * Represents a comment with its authors, content, timestamps, mentions, counters and nested
 * replies. It converts from the IDL Comment and on to the feedscore SNCommentObject. fromIdlModel
 * and fromIdlCommentModels call each other, so a Comment tree of any depth becomes a tree of these
 * objects. The outward conversion copies only a subset of fields and does not descend into
 * replies.
 */
package com.alibaba.android.dingtalk.circle.idl.object.topic;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCommentObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.Comment;
import unnamed.CollectionUtils;
import unnamed.NumberUtils;

public class ContentCenterCommentObject implements Serializable {
    private static final long serialVersionUID = -4259719981742499036L;

    private long mCommentId;
    private int mType;
    private ContentCenterUserObject mOriginUser;
    private ContentCenterUserObject mTargetUser;
    private String mContent;
    private long mCreateAt;
    private String mUuid;
    private long mPostId;
    private Map<String, String> mAtUids;
    private boolean mIsCanDelete;
    /**
     * Replies converted from the model; null rather than empty when the model had no replies.
     */
    private List<ContentCenterCommentObject> mSubComments;
    /**
     * Counts keyed by an integer kind, taken as the same map reference as the model's extraCounts.
     */
    private Map<Integer, Integer> mStat;
    private boolean mHasLiked;
    private int mSubCommentsCount;
    private int mSubLikedCount;
    private long mParentId;
    private boolean mIsHot;

    public long getCommentId() {
        return mCommentId;
    }

    public int getType() {
        return mType;
    }

    public ContentCenterUserObject getOriginUser() {
        return mOriginUser;
    }

    public ContentCenterUserObject getTargetUser() {
        return mTargetUser;
    }

    public String getContent() {
        return mContent;
    }

    public long getCreateAt() {
        return mCreateAt;
    }

    public String getUuid() {
        return mUuid;
    }

    public long getPostId() {
        return mPostId;
    }

    public Map<String, String> getAtUids() {
        return mAtUids;
    }

    public boolean isCanDelete() {
        return mIsCanDelete;
    }

    public List<ContentCenterCommentObject> getSubComments() {
        return mSubComments;
    }

    public Map<Integer, Integer> getStat() {
        return mStat;
    }

    public boolean isHasLiked() {
        return mHasLiked;
    }

    public int getSubCommentsCount() {
        return mSubCommentsCount;
    }

    public int getSubLikedCount() {
        return mSubLikedCount;
    }

    public long getParentId() {
        return mParentId;
    }

    public boolean isHot() {
        return mIsHot;
    }

    public void setCommentId(long commentId) {
        mCommentId = commentId;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setOriginUser(ContentCenterUserObject originUser) {
        mOriginUser = originUser;
    }

    public void setTargetUser(ContentCenterUserObject targetUser) {
        mTargetUser = targetUser;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public void setCreateAt(long createAt) {
        mCreateAt = createAt;
    }

    public void setUuid(String uuid) {
        mUuid = uuid;
    }

    public void setPostId(long postId) {
        mPostId = postId;
    }

    public void setAtUids(Map<String, String> atUids) {
        mAtUids = atUids;
    }

    public void setCanDelete(boolean canDelete) {
        mIsCanDelete = canDelete;
    }

    public void setSubComments(List<ContentCenterCommentObject> subComments) {
        mSubComments = subComments;
    }

    public void setStat(Map<Integer, Integer> stat) {
        mStat = stat;
    }

    public void setHasLiked(boolean hasLiked) {
        mHasLiked = hasLiked;
    }

    public void setSubCommentsCount(int subCommentsCount) {
        mSubCommentsCount = subCommentsCount;
    }

    public void setSubLikedCount(int subLikedCount) {
        mSubLikedCount = subLikedCount;
    }

    public void setParentId(long parentId) {
        mParentId = parentId;
    }

    public void setHot(boolean hot) {
        mIsHot = hot;
    }

    /**
     * Returns null for a null model. Numeric and boolean fields are read through NumberUtils with
     * 0 or false as the default argument. Several targets take model fields with other names:
     * can-delete from isVisible, has-liked from isAnonymous, sub-comment count from level,
     * sub-liked count from rank, and hot from isPinned. Check these pairings before changing
     * either side.
     */
    public static ContentCenterCommentObject fromIdlModel(Comment model) {
        if (model == null) {
            return null;
        }

        ContentCenterCommentObject object = new ContentCenterCommentObject();
        object.setCommentId(NumberUtils.longValue(model.commentId, 0L));
        object.setType(NumberUtils.intValue(model.type, 0));
        // Users are converted through ContentCenterUserObject.fromIdlModel, and their null
        // handling lives there.
        object.setOriginUser(ContentCenterUserObject.fromIdlModel(model.originUser));
        object.setTargetUser(ContentCenterUserObject.fromIdlModel(model.targetUser));
        object.setContent(model.content);
        object.setCreateAt(NumberUtils.longValue(model.createAt, 0L));
        object.setUuid(model.uuid);
        object.setPostId(NumberUtils.longValue(model.postId, 0L));
        object.setAtUids(model.atUids);
        object.setCanDelete(NumberUtils.booleanValue(model.isVisible, false));
        // Recurses into replies, and each reply's own replies are converted the same way, so depth
        // is bounded only by the model tree and the call stack.
        object.setSubComments(fromIdlCommentModels(model.replies));
        object.setStat(model.extraCounts);
        object.setHasLiked(NumberUtils.booleanValue(model.isAnonymous, false));
        object.setSubCommentsCount(NumberUtils.intValue(model.level, 0));
        object.setSubLikedCount(NumberUtils.intValue(model.rank, 0));
        object.setParentId(NumberUtils.longValue(model.parentId, 0L));
        object.setHot(NumberUtils.booleanValue(model.isPinned, false));

        return object;
    }

    /**
     * A null or empty list gives null, so callers see null for "no replies" rather than an empty
     * list. Null entries are skipped: a list of three comments with one null gives a list of two.
     */
    private static List<ContentCenterCommentObject> fromIdlCommentModels(List<Comment> models) {
        if (CollectionUtils.isEmpty(models)) {
            return null;
        }

        List<ContentCenterCommentObject> list = new ArrayList<ContentCenterCommentObject>();
        for (Comment model : models) {
            if (model != null) {
                ContentCenterCommentObject object = fromIdlModel(model);
                if (object != null) {
                    list.add(object);
                }
            }
        }

        return list;
    }

    /**
     * Returns null for a null input. Only the id, type, both users, content, creation time, uuid,
     * mentions, post id and parent id are carried over, and bizType is set to 0. Sub-comments,
     * stats, the liked and hot flags, both counts and the can-delete flag are not copied.
     */
    public static SNCommentObject inflateToCommentObject(ContentCenterCommentObject commentObject) {
        if(commentObject == null) {
            return null;
        }

        SNCommentObject object = new SNCommentObject();
        object.commentId = commentObject.getCommentId();
        object.type = commentObject.getType();
        object.originUser = ContentCenterUserObject.inflateToUserObject(commentObject.getOriginUser());
        object.targetUser = ContentCenterUserObject.inflateToUserObject(commentObject.getTargetUser());
        object.content = commentObject.getContent();
        object.createAt = commentObject.getCreateAt();
        object.uuid = commentObject.getUuid();
        // The mention map is shared by reference with this object, not copied.
        object.atUids = commentObject.getAtUids();
        object.bizType = 0;
        object.postId = commentObject.getPostId();
        object.parentId = commentObject.getParentId();
        return object;
    }

    /**
     * A null list gives null, and an empty list gives an empty list, unlike fromIdlCommentModels,
     * which maps empty to null. Null entries are skipped, and each element is converted flat,
     * without its replies.
     */
    public static List<SNCommentObject> inflateToCommentObjects(List<ContentCenterCommentObject> commentObjects) {
        if(commentObjects == null) {
            return null;
        }

        List<SNCommentObject> commentList = new ArrayList<SNCommentObject>();
        for (ContentCenterCommentObject commentObject : commentObjects) {
            if(commentObject != null) {
                commentList.add(inflateToCommentObject(commentObject));
            }
        }
        return commentList;
    }
}
