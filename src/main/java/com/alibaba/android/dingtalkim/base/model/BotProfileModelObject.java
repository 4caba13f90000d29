/*
 * Serializable bot profile converted from BotProfileModel. It carries template, display and source
 * details, plus checks for template validity and whether the bot can be added from mobile.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.pnf.dex2jar1;

import java.io.Serializable;

import unnamed.BotProfileModel;

public class BotProfileModelObject implements Serializable {
    public long templateId;
    public String name;
    public String icon;
    public String brief;
    public String previewMediaId;
    public String dev;
    public String sourceURL;
    public int mobileSwitch;
    public String desc;

    public BotProfileModelObject() {
    }

    /**
     * A null model gives null, and the strings are taken as they are.
     */
    public static BotProfileModelObject fromIdl(BotProfileModel model) {
        if (model == null) {
            return null;
        } else {
            BotProfileModelObject object = new BotProfileModelObject();
            // A missing templateId becomes -1, which isTemplateValid rejects because it requires a
            // value above zero.
            object.templateId = model.templateId == null ? -1L : model.templateId;
            object.name = model.name;
            object.icon = model.icon;
            object.brief = model.brief;
            object.previewMediaId = model.previewMediaId;
            object.dev = model.dev;
            object.sourceURL = model.sourceURL;
            // A missing mobileSwitch becomes 0, so canAddInMobile is false unless the model sent
            // 1.
            object.mobileSwitch = model.mobileSwitch == null ? 0 : model.mobileSwitch;
            object.desc = model.desc;
            return object;
        }
    }

    public boolean isTemplateValid() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Uses the shared rule in BotTemplateModelObject, so a profile and a template agree on
        // which ids are valid.
        return BotTemplateModelObject.isTemplateValid(this.templateId);
    }

    public boolean canAddInMobile() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return 1 == this.mobileSwitch;
    }
}
