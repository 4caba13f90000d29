package unnamed;

import java.util.List;

/**
 * Back-end IDL model; every field stays null when the answer lacks it.
 */
public class SceneGroupEntranceModel {
    public String title;
    public String iconUrl;
    public List<String> groupNameList;
    public String entranceUrl;
    public Integer version;
}
