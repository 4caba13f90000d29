package unnamed;

import java.util.List;
import java.util.Map;

/**
 * Back-end IDL model; every field stays null when the answer lacks it.
 */
public class SceneGroupOpenCreateModel {
    public Long orgId;
    public String appId;
    public String title;
    public String avatar;
    public Integer type;
    public Map<String, String> extension;
    public List<String> staffIds;
}
