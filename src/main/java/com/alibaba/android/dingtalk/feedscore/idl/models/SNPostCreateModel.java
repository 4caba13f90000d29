/*
 * Holds the create-post request in boxed fields, so an unset value can be null;
 * SNPostCreateObject.toIdl fills all seven of them.
 */
package com.alibaba.android.dingtalk.feedscore.idl.models;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNContentObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTagObject;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNScopeObject;

import java.util.List;

/** The create-post request as it goes to the back end. */
public class SNPostCreateModel {
    public String bizId;
    public Integer bizType;
    public SNContentObject content;
    /**
     * Built by SNPostCreateObject.toIdl, this is autoboxed from a primitive, so it is never null
     * there.
     */
    public Boolean isOfficial;
    public SNScopeObject scope;
    public String uuid;
    public List<SNPostTagObject> tags;
}
