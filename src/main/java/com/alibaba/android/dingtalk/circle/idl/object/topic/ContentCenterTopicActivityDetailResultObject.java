/*
 * Holds a topic activity detail response: a topic, an activity instance, and a string map taken
 * from the model's extension. fromIdl assembles it by delegating to
 * ContentCenterTopicObject.fromIdl and ContentCenterActivityInstanceObject.fromIdl. The two
 * generate methods read JSON strings from the data map under fixed keys and parse them into
 * CircleUserLikeRankResult, falling back to a result whose type is "unknown".
 * isMorningMeetingCreatAction scans the activity's config list for a single flag.
 */
package com.alibaba.android.dingtalk.circle.idl.object.topic;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.circle.idl.object.CircleConfigInstanceObject;
import com.pnf.dex2jar1;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.ActivityRef;
import unnamed.ErrorLogger;
import unnamed.JsonUtils;
import unnamed.CollectionUtils;

public class ContentCenterTopicActivityDetailResultObject implements Serializable {
    /**
     * The generate methods look up literals with the same text instead of these constants, so a
     * key must be changed in both places.
     */
    private static final String TYPE_CURRENT_USER_LIKE_RANK = "currentUserLikeRank";
    /**
     * Matches the literal type the generate methods give their fallback result.
     */
    public static final String TYPE_UNKNOWN = "unknown";
    private static final String TYPE_USER_LIKE_RANK = "userLikeRank";
    private static final long serialVersionUID = -1409005004921984958L;
    private ContentCenterActivityInstanceObject mActivityInstance;
    /**
     * Set from the model's extension by fromIdl. The generate methods read JSON strings from it.
     */
    private Map<String, String> mDataMap;
    private ContentCenterTopicObject mTopic;

    public ContentCenterTopicActivityDetailResultObject() {
    }

    public ContentCenterTopicObject getTopic() {
        return this.mTopic;
    }

    public ContentCenterActivityInstanceObject getActivityInstance() {
        return this.mActivityInstance;
    }

    public Map<String, String> getDataMap() {
        return this.mDataMap;
    }

    public void setTopic(ContentCenterTopicObject topic) {
        this.mTopic = topic;
    }

    public void setActivityInstance(ContentCenterActivityInstanceObject activityInstance) {
        this.mActivityInstance = activityInstance;
    }

    public void setDataMap(Map<String, String> dataMap) {
        this.mDataMap = dataMap;
    }

    /**
     * The fallback keeps type "unknown" when the "userLikeRank" entry is missing or empty. A null
     * map or a parse failure throws inside the try. The catch logs it through ErrorLogger.ensure
     * and returns the same fallback.
     */
    public CircleUserLikeRankResult generateUserLikeRankList() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CircleUserLikeRankResult userLikeRankList = new CircleUserLikeRankResult();
        userLikeRankList.setType("unknown");

        try {
            String likeRankJson = this.mDataMap.get("userLikeRank");
            if(!TextUtils.isEmpty(likeRankJson)) {
                // Replaces the fallback entirely, so the type now comes from the parsed JSON.
                userLikeRankList = JsonUtils.parse(likeRankJson, CircleUserLikeRankResult.class);
            }
        } catch (Throwable e) {
            ErrorLogger.ensure(false, "[CircleUserLikeRankResult] generateUserLikeRankList parseObject error");
        }

        return userLikeRankList;
    }

    /**
     * Same flow as generateUserLikeRankList, reading the "currentUserLikeRank" entry and logging
     * under its own message.
     */
    public CircleUserLikeRankResult generateCurrentUserLikeRankList() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        CircleUserLikeRankResult currentUserRankList = new CircleUserLikeRankResult();
        currentUserRankList.setType("unknown");

        try {
            String likeRankJson = this.mDataMap.get("currentUserLikeRank");
            if(!TextUtils.isEmpty(likeRankJson)) {
                currentUserRankList = JsonUtils.parse(likeRankJson, CircleUserLikeRankResult.class);
            }
        } catch (Throwable e) {
            ErrorLogger.ensure(false, "[CircleUserLikeRankResult] generateCurrentUserLikeRankList parseObject error");
        }

        return currentUserRankList;
    }

    /**
     * True only when some config has type 0, key "dt-morning-meeting" and value "true". The loop
     * stops at the first match. It returns false for a null instance or an empty config list. The
     * literal-first equals calls accept null keys and values.
     */
    public boolean isMorningMeetingCreatAction() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean isCreateAction = false;
        if(this.mActivityInstance != null) {
            List<CircleConfigInstanceObject> configs = this.mActivityInstance.getConfigList();
            if(!CollectionUtils.isEmpty(configs)) {
                Iterator<CircleConfigInstanceObject> iterator = configs.iterator();

                while(iterator.hasNext()) {
                    CircleConfigInstanceObject config = iterator.next();
                    if(config != null && config.getType() == 0 && "dt-morning-meeting".equals(config.getConfigKey()) && "true".equals(config.getValue())) {
                        isCreateAction = true;
                        break;
                    }
                }
            }
        }

        return isCreateAction;
    }

    /**
     * Returns null for a null model. The topic is null when model.topic is null, because
     * ContentCenterTopicObject.fromIdl returns null for null input.
     */
    public static ContentCenterTopicActivityDetailResultObject fromIdl(ActivityRef model) {
        ContentCenterTopicActivityDetailResultObject result = null;
        if(model != null) {
            ContentCenterTopicActivityDetailResultObject object = new ContentCenterTopicActivityDetailResultObject();
            object.setTopic(ContentCenterTopicObject.fromIdl(model.topic));
            object.setActivityInstance(ContentCenterActivityInstanceObject.fromIdl(model.activity));
            object.setDataMap(model.extension);
            result = object;
        }

        return result;
    }
}
