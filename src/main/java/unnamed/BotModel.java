/*
 * Holds a robot as the back end's bot service describes it: identity, display, creator, links,
 * topics, template and settings. BotManager hands it to BotModelObject.fromIdl to make the app's
 * bot object.
 */
package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Back-end IDL model; every field stays null when the answer lacks it.
 */
public class BotModel {
    public Long botId;
    public String name;
    public String icon;
    public Boolean isCreator;
    public Integer status;
    public String url;
    /**
     * Nested models can each be null on their own, so check each one before reading through it.
     */
    public ConvModel conv;
    public String type;
    public Long templateId;
    public Map<String, String> extension;
    public Integer manageable;
    public String guideURL;
    public Long creatorId;
    public String creatorNick;
    public Long botUid;
    public String mobileGuideURL;
    public Integer mobileSwitch;
    public String targetURL;
    public Integer function;
    public String settingBotURL;
    public List<TopicModel> topicList;
    public String outgoingUrl;
    public BotTemplateModel botTemplate;
    public String outgoingToken;
    public String directSettingBotURL;
    public String linkUrl;
}
