package unnamed;

import java.util.Map;

/**
 * One search hit: a file, where it is, and extra facts about it as text.
 */
public class SearchRecord {
    public String name;
    public String extension;
    public String path;
    public String spaceId;
    public String spaceName;
    public Map<String, String> extras;
}
