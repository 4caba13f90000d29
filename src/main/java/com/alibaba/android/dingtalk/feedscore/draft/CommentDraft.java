package com.alibaba.android.dingtalk.feedscore.draft;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNCommentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;

import java.util.Map;

import unnamed.ParcelUtils;

/**
 * The unsent text of a comment on a post, or of a reply to one comment, kept under the id of
 * that target ("postId" or "postId_commentId"). extra holds the mentioned uids (extraType 0).
 */
public class CommentDraft {
    public String combinedId;
    public String draftText;
    public int extraType;
    public byte[] extra;

    public CommentDraft(String combinedId, String draftText, Map<String, String> mentionUids) {
        this.combinedId = combinedId;
        this.draftText = draftText;
        this.extraType = 0;
        this.extra = mentionUids == null ? null : ParcelUtils.marshallMap(mentionUids);
    }

    /** Null without a post. */
    public static String getCombinedId(SNPostObject post, SNCommentObject comment) {
        if (post == null) {
            return null;
        }
        return comment == null ? String.valueOf(post.postId) : post.postId + "_" + comment.commentId;
    }

    /** The post part of the combined id. */
    public String getPostId() {
        if (combinedId == null) {
            return null;
        }
        int i = combinedId.indexOf('_');
        return i < 0 ? combinedId : combinedId.substring(0, i);
    }
}
