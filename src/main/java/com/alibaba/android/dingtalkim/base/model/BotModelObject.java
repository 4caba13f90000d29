/*
 * Serializable bot record built from the BotModel IDL type. fromIdl copies each field, replaces
 * missing boxed numbers and flags with defaults, and converts the nested conversation, topics and
 * template through their own fromIdl methods. fromListIdl applies this to a whole list. The
 * boolean helpers compare the stored ints against the class constants, so the defaults chosen in
 * fromIdl decide what an absent value means.
 */
package com.alibaba.android.dingtalkim.base.model;

import com.pnf.dex2jar1;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.BotModel;
import unnamed.NumberUtils;

public class BotModelObject implements Serializable {
    /**
     * Values of status: isStarted checks for STATUS_START, and a missing status becomes
     * STATUS_STOP.
     */
    public static final int STATUS_STOP = 0;
    public static final int STATUS_START = 1;
    public long botId;
    public String name;
    public String icon;
    public boolean isCreator;
    public int status;
    public String url;
    public ConvModelObject conv;
    @Deprecated
    public String type;
    @Deprecated
    public long templateId;
    public Map<String, String> extension;
    public int manageable;
    /**
     * Values of manageable: only MANAGEABLE makes isManageable true.
     */
    public static final int MANAGEABLE = 1;
    public static final int UNMANAGEABLE = 0;
    public String guideURL;
    public long creatorId;
    public String creatorNick;
    public long botUid;
    public String outgoingToken;
    public BotTemplateModelObject botTemplateModelObject;
    public static final int MOBILE_SWITCH_OFF = 0;
    public static final int MOBILE_SWITCH_ON = 1;
    public String mobileGuideURL;
    public int mobileSwitch;
    public String targetURL;
    @Deprecated
    public int function;
    public String settingBotURL;
    public String directSettingBotURL;
    public List<TopicObject> topicList;
    public String outgoingUrl;
    public String linkUrl;
    private static final long serialVersionUID = 5655664988262811471L;

    public BotModelObject() {
    }

    /**
     * A null model gives null. Strings and the extension map are assigned by reference, not
     * copied.
     */
    public static BotModelObject fromIdl(BotModel botModel) {
        if (botModel == null) {
            return null;
        } else {
            BotModelObject result = new BotModelObject();
            // A missing botId becomes 0, while creatorId, botUid and templateId fall back to -1
            // below. Code checking for an unset id must know which sentinel applies.
            if (botModel.botId == null) {
                result.botId = 0L;
            } else {
                result.botId = botModel.botId;
            }

            result.name = botModel.name;
            result.icon = botModel.icon;
            result.isCreator = botModel.isCreator == null ? false : botModel.isCreator;
            result.status = botModel.status == null ? 0 : botModel.status;
            result.url = botModel.url;
            // Nested objects go through their own converters, which return null for a null input,
            // so conv, topicList and botTemplateModelObject may each be null.
            result.conv = ConvModelObject.fromIdl(botModel.conv);
            result.type = botModel.type;
            // The -1 default makes isTemplateIdValid false for a bot whose template id is absent.
            result.templateId = botModel.templateId == null ? -1L : botModel.templateId;
            result.extension = botModel.extension;
            result.manageable = botModel.manageable == null ? 0 : botModel.manageable;
            result.guideURL = botModel.guideURL;
            result.creatorId = botModel.creatorId == null ? -1L : botModel.creatorId;
            result.creatorNick = botModel.creatorNick;
            result.botUid = botModel.botUid == null ? -1L : botModel.botUid;
            result.mobileGuideURL = botModel.mobileGuideURL;
            // NumberUtils.unbox is given the default 0 here, so a missing mobileSwitch reads as
            // MOBILE_SWITCH_OFF.
            result.mobileSwitch = NumberUtils.unbox(botModel.mobileSwitch, 0);
            result.targetURL = botModel.targetURL;
            result.function = NumberUtils.unbox(botModel.function, 0);
            result.settingBotURL = botModel.settingBotURL;
            result.topicList = TopicObject.fromListIdl(botModel.topicList);
            result.outgoingUrl = botModel.outgoingUrl;
            result.botTemplateModelObject = BotTemplateModelObject.fromIdl(botModel.botTemplate);
            result.outgoingToken = botModel.outgoingToken;
            result.directSettingBotURL = botModel.directSettingBotURL;
            result.linkUrl = botModel.linkUrl;
            return result;
        }
    }

    /**
     * A null list gives null and an empty list gives an empty list. Null elements are dropped
     * because fromIdl returns null for them, so the result can be shorter than the input.
     */
    public static List<BotModelObject> fromListIdl(List<BotModel> botModelList) {
        if (botModelList == null) {
            return null;
        } else {
            List<BotModelObject> result = new ArrayList();
            Iterator iterator = botModelList.iterator();

            while (iterator.hasNext()) {
                BotModel botModel = (BotModel)iterator.next();
                BotModelObject botModelObject = fromIdl(botModel);
                if (botModelObject != null) {
                    result.add(botModelObject);
                }
            }

            return result;
        }
    }

    public boolean isManageable() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Any value other than 1, including the default 0 for a missing field, counts as not
        // manageable.
        return this.manageable == 1;
    }

    public boolean isTemplateIdValid() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Rejects both the -1 default and 0.
        return this.templateId > 0L;
    }

    public boolean isStarted() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // A status of 0 (the default) or any value other than 1 counts as stopped.
        return this.status == 1;
    }
}
