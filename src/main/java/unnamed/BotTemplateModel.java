/*
 * Holds a robot template as the back end describes it: display data, links, flags and its owning
 * organisation.
 */
package unnamed;

/**
 * Back-end IDL model; every field stays null when the answer lacks it.
 */
public class BotTemplateModel {
    public Long templateId;
    public String name;
    public String icon;
    public String brief;
    public String addURL;
    public String previewMediaId;
    public String dev;
    public String sourceURL;
    public String moreURL;
    public String guideURL;
    public String desc;
    public String mobileGuideURL;
    public String targetURL;
    public Integer mobileSwitch;
    public Integer function;
    public String addBotURL;
    public Integer templateType;
    /**
     * Org id, name and logo media id of the organisation behind the template.
     */
    public BotOrgModel botOrg;
    public String settingBotURL;
    public Long globalBotUid;
    public Integer nameModify;
    public Integer iconModify;
    public Integer extraType;
    /**
     * Carries the same id, name and content fields as the client's BotExtraObject.
     */
    public BotExtraModel botExtra;
    public String type;
    public String directSettingBotURL;
    public Integer showWebhook;
}
