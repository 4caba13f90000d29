package com.alibaba.android.dingtalk.feedscore.idl.models;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNGeoContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTagObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNScopeObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNUserObject;

import java.util.List;

/** A post as the back end answers it. */
public class SNPostModel {
    public Long postId;
    public String bizId;
    public Integer bizType;
    public SNUserObject author;
    public SNContentObject content;
    public Long createAt;
    public SNScopeObject scope;
    public String uuid;
    public List<SNPostTagObject> tags;
    /** When an administrator hid the post, and why. */
    public Long shieldAt;
    public String shieldReason;
    /** The post's comments (and likes) that the answer carries. */
    public List<SNCommentModel> comments;
    /** The post's like state and comment counts. */
    public SNInteractionModel interaction;
    /** The feed the post belongs to (1: the org's), where it was written, its read state, owner and who hid it. */
    public Integer feedType;
    public SNGeoContentObject geoInfo;
    public Integer readStatus;
    public Boolean isOwner;
    public SNUserObject shieldOperator;
}
