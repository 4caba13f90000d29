package com.alibaba.android.user.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.Serializable;

import unnamed.InviteIdlModel;

/**
 * An organisation's invitation: whether inviting by link is on, the link and its share text, the notice shown
 * to members who can't invite, and the conversation where join requests arrive.
 */
public class OrgInviteObject implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final Gson GSON = new Gson();

    public long orgId;
    public String orgName;
    public String title;
    public String msg;
    public String url;
    public String notice;
    public String conversationId;
    public boolean toggle;

    /** Null for a null model; a missing toggle counts as off. */
    public static OrgInviteObject fromIDLModel(InviteIdlModel model) {
        if (model == null) {
            return null;
        }
        OrgInviteObject object = new OrgInviteObject();
        object.orgName = model.orgName;
        object.title = model.title;
        object.msg = model.msg;
        object.url = model.url;
        object.notice = model.notice;
        object.conversationId = model.conversationId;
        object.toggle = model.toggle != null && model.toggle;
        return object;
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    /** Null for text that isn't an invitation's JSON. */
    public static OrgInviteObject fromJson(String json) {
        try {
            return GSON.fromJson(json, OrgInviteObject.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
