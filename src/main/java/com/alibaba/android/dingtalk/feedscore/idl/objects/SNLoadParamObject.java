package com.alibaba.android.dingtalk.feedscore.idl.objects;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNLoadParamModel;

/**
 * What one page of a feed asks for. A negative feedType, uid or readStatus (the default) means no filter on it;
 * the cursor is the createAt bound of the page (Long.MAX_VALUE for the first page).
 */
public class SNLoadParamObject {
    /** Posts of a first page. */
    static final int FIRST_PAGE_COUNT = 20;

    public String bizId;
    public int bizType;
    public Object category;
    public int count;
    public long cursor;
    public int feedType = -1;
    public Object prePageContext;
    public int readStatus = -1;
    public Object tagId;
    public long uid = -1;

    /** The first page of the user's posts, with no feed type or read filter. */
    public static SNLoadParamObject firstParam(long id) {
        SNLoadParamObject param = new SNLoadParamObject();
        param.uid = id;
        param.cursor = Long.MAX_VALUE;
        param.count = FIRST_PAGE_COUNT;
        param.feedType = -1;
        param.readStatus = -1;
        return param;
    }

    /** The request of the shielded-posts list: the same page, without the read filter. */
    public SNLoadParamModel toBlockedFeedParamIdl() {
        SNLoadParamModel model = toIdl();
        model.readStatus = null;
        return model;
    }

    public SNLoadParamModel toIdl() {
        SNLoadParamModel model = new SNLoadParamModel();
        model.bizId = bizId;
        model.bizType = bizType;
        model.category = category == null ? null : String.valueOf(category);
        model.count = count;
        model.cursor = cursor;
        model.feedType = feedType;
        model.pageContext = prePageContext == null ? null : String.valueOf(prePageContext);
        model.readStatus = readStatus;
        model.tagId = tagId == null ? null : String.valueOf(tagId);
        model.uid = uid;
        return model;
    }
}
