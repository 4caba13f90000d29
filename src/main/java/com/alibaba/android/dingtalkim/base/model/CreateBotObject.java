/*
 * Serializable set of the template id, name, icon, conversation id and extension map used to
 * create a bot, converted from CreateBotModel. Every field is marked Expose, so a Gson instance
 * set to exclude fields without Expose still writes and reads all five.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Map;

import unnamed.CreateBotModel;
import unnamed.NumberUtils;

public class CreateBotObject implements Serializable {
    @Expose
    public long mTemplateId;
    @Expose
    public String mName;
    @Expose
    public String mIcon;
    @Expose
    public String mCid;
    @Expose
    public Map<String, String> mExtension;

    public CreateBotObject() {
    }

    /**
     * A null model gives null. The extension map is assigned by reference.
     */
    public static CreateBotObject fromIDLModel(CreateBotModel model) {
        if (model != null) {
            CreateBotObject createBotObject = new CreateBotObject();
            // A missing templateId becomes 0 here rather than the -1 used by the template and bot
            // models. Either value fails the above-zero template check.
            createBotObject.mTemplateId = NumberUtils.unbox(model.templateId, 0L);
            createBotObject.mName = model.name;
            createBotObject.mIcon = model.icon;
            createBotObject.mCid = model.cid;
            createBotObject.mExtension = model.extension;
            return createBotObject;
        } else {
            return null;
        }
    }
}
