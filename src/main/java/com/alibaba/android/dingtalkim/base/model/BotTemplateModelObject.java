/*
 * Serializable bot template converted from BotTemplateModel, holding display data, URLs,
 * organization info, extra data and capability flags. fromIdl gives templateId the default -1 and
 * most other numbers the default 0. It converts the organization through BotOrgObject and copies
 * the extra data inline. The static helpers classify a template id or a robot type value against
 * the constants. The instance helpers test templateType, mobileSwitch, nameModify and iconModify
 * against their constants.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.pnf.dex2jar1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BotExtraModel;
import unnamed.BotExtraObject;
import unnamed.BotTemplateModel;
import unnamed.NumberUtils;

public final class BotTemplateModelObject implements Serializable {
    public long templateId;
    public String name;
    public String icon;
    public String brief;
    public String addURL;
    public String moreURL;
    public String dev;
    public String guideURL;
    public String desc;
    public int mobileSwitch;
    /**
     * Values of mobileSwitch read by canAddInMobile.
     */
    public static final int CAN_ADD_THROUGH_MOBILE = 1;
    public static final int CANNOT_ADD_THROUGH_MOBILE = 0;
    /**
     * Values of templateType. The default 0 for a missing value matches none of them, so
     * isUniversal, isOrgInner and isOrgOuter are all false.
     */
    public static final int TEMPLATE_TYPE_UNIVERSAL = 1;
    public static final int TEMPLATE_TYPE_ORG_INNER = 2;
    public static final int TEMPLATE_TYPE_ORG_OUTER = 3;
    /**
     * Reserved template ids that isOfficialTemplate excludes.
     */
    public static final int TEMPLATE_CUSTOM_ID = 20000;
    public static final int TEMPLATE_XINZHI_ID = 80000;
    public BotOrgObject botOrgObject;
    public int templateType;
    public String sourceURL;
    public String addBotURL;
    public String targetURL;
    public int function;
    public String mobileGuideURL;
    public int nameModify;
    public int iconModify;
    public static final int CAN_MODIFY = 1;
    public int extraType;
    public String type;
    public String directSettingBotURL;
    public BotExtraObject botExtraObject;
    /**
     * Values tested by isNone, isIncoming, isOutgoing and isInOut, which take the type as an
     * argument instead of reading a field.
     */
    public static final int ROBOT_TYPE_NONE = 0;
    public static final int ROBOT_TYPE_INCOMING = 1;
    public static final int ROBOT_TYPE_OUTGOING = 2;
    public static final int ROBOT_TYPE_INOUT = 3;
    public int showWebhook;
    public String settingBotURL;
    public long globalBotUid;
    public String previewMediaId;

    public BotTemplateModelObject() {
    }

    /**
     * A null model gives null. Strings are assigned by reference.
     */
    public static BotTemplateModelObject fromIdl(BotTemplateModel model) {
        if (model == null) {
            return null;
        } else {
            BotTemplateModelObject templateModelObject = new BotTemplateModelObject();
            // A missing templateId becomes -1, so isTemplateValid and isOfficialTemplate are false
            // for it.
            templateModelObject.templateId = model.templateId == null ? -1L : model.templateId;
            templateModelObject.name = model.name;
            templateModelObject.icon = model.icon;
            templateModelObject.brief = model.brief;
            templateModelObject.addURL = model.addURL;
            templateModelObject.previewMediaId = model.previewMediaId;
            templateModelObject.dev = model.dev;
            templateModelObject.sourceURL = model.sourceURL;
            templateModelObject.moreURL = model.moreURL;
            templateModelObject.guideURL = model.guideURL;
            templateModelObject.desc = model.desc;
            templateModelObject.mobileGuideURL = model.mobileGuideURL;
            templateModelObject.targetURL = model.targetURL;
            templateModelObject.mobileSwitch = model.mobileSwitch == null ? 0 : model.mobileSwitch;
            templateModelObject.function = NumberUtils.unbox(model.function, 0);
            templateModelObject.addBotURL = model.addBotURL;
            templateModelObject.templateType = NumberUtils.unbox(model.templateType, 0);
            templateModelObject.botOrgObject = BotOrgObject.fromIdl(model.botOrg);
            templateModelObject.settingBotURL = model.settingBotURL;
            // globalBotUid defaults to 0 here, unlike templateId, which defaults to -1.
            templateModelObject.globalBotUid = NumberUtils.unbox(model.globalBotUid, 0L);
            templateModelObject.nameModify = NumberUtils.unbox(model.nameModify, 0);
            templateModelObject.iconModify = NumberUtils.unbox(model.iconModify, 0);
            templateModelObject.extraType = NumberUtils.unbox(model.extraType, 0);
            // The extra data is copied field by field into a new BotExtraObject, and a missing
            // botExtra leaves botExtraObject null.
            BotExtraModel botExtraModel = model.botExtra;
            BotExtraObject botExtraObject;
            if (botExtraModel == null) {
                botExtraObject = null;
            } else {
                botExtraObject = new BotExtraObject();
                botExtraObject.extraId = botExtraModel.extraId;
                botExtraObject.extraName = botExtraModel.extraName;
                botExtraObject.extraContent = botExtraModel.extraContent;
            }
            templateModelObject.botExtraObject = botExtraObject;
            templateModelObject.type = model.type;
            templateModelObject.directSettingBotURL = model.directSettingBotURL;
            templateModelObject.showWebhook = NumberUtils.unbox(model.showWebhook, 0);
            return templateModelObject;
        }
    }

    /**
     * A null list gives null. Null elements are dropped and order is kept.
     */
    public static List<BotTemplateModelObject> fromListIdl(List<BotTemplateModel> models) {
        if (models == null) {
            return null;
        } else {
            List<BotTemplateModelObject> objects = new ArrayList();
            Iterator iterator = models.iterator();

            while (iterator.hasNext()) {
                BotTemplateModel model = (BotTemplateModel)iterator.next();
                BotTemplateModelObject object = fromIdl(model);
                if (object != null) {
                    objects.add(object);
                }
            }

            return objects;
        }
    }

    public final boolean canAddInMobile() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return 1 == this.mobileSwitch;
    }

    /**
     * True only for a positive id that is neither 80000 nor 20000. For example, 1001 gives true,
     * 20000 gives false and -1 gives false.
     */
    public static boolean isOfficialTemplate(long templateId) {
        return isTemplateValid(templateId) && !isXinZhiTemplate(templateId) && !isCustomTemplate(templateId);
    }

    public static boolean isXinZhiTemplate(long templateId) {
        return templateId == 80000L;
    }

    public static boolean isCustomTemplate(long templateId) {
        return templateId == 20000L;
    }

    /**
     * Zero and the -1 default both count as invalid.
     */
    public static boolean isTemplateValid(long templateId) {
        return templateId > 0L;
    }

    public static boolean isIncoming(int type) {
        return type == 1;
    }

    public static boolean isOutgoing(int type) {
        return type == 2;
    }

    public static boolean isInOut(int type) {
        return type == 3;
    }

    public static boolean isNone(int type) {
        return type == 0;
    }

    public final boolean isUniversal() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return this.templateType == 1;
    }

    public final boolean isOrgInner() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return this.templateType == 2;
    }

    public final boolean isOrgOuter() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return this.templateType == 3;
    }

    /**
     * True only when nameModify equals CAN_MODIFY, so the default 0 forbids changing the name.
     * canIconModify follows the same rule for iconModify.
     */
    public final boolean canNameModify() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return this.nameModify == 1;
    }

    public final boolean canIconModify() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        return this.iconModify == 1;
    }
}
