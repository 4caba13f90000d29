package unnamed;

import java.util.Map;

/**
 * Back-end IDL model; every field stays null when the answer lacks it.
 */
public class UpdateBotModel {
    public Long robotId;
    public String name;
    public String icon;
    public Map<String, String> extension;
}
