package unnamed;

import java.util.Map;

/**
 * Back-end IDL model; every field stays null when the answer lacks it.
 */
public class CreateBotModel {
    public Long templateId;
    public String name;
    public String icon;
    public String cid;
    public Map<String, String> extension;
}
