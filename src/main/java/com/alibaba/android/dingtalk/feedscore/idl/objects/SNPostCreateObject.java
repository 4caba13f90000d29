/*
 * Holds a post as composed on the device and builds the back-end request from it. toIdl assigns
 * each request field, so the request shares this object's content, scope and tags objects rather
 * than copies.
 */
package com.alibaba.android.dingtalk.feedscore.idl.objects;

import com.alibaba.android.dingtalk.feedscore.idl.models.SNPostCreateModel;

import java.io.Serializable;
import java.util.List;

/** A post as the user wrote it, before the back end has it. */
public class SNPostCreateObject implements Serializable {
    public String bizId;
    public int bizType;
    public SNContentObject content;
    /**
     * Not part of the request: toIdl leaves it out.
     */
    public boolean isDbHasResponse;
    public boolean isOfficial;
    public SNScopeObject scope;
    public String uuid;
    public List<SNPostTagObject> tags;

    public SNPostCreateModel toIdl() {
        SNPostCreateModel model = new SNPostCreateModel();
        model.bizId = bizId;
        model.bizType = bizType;
        model.content = content;
        model.isOfficial = isOfficial;
        model.scope = scope;
        model.uuid = uuid;
        model.tags = tags;
        return model;
    }
}
