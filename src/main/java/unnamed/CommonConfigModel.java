package unnamed;

import java.util.Map;

/** The server's common ding settings, by name. */
public class CommonConfigModel {
    public Map<String, String> configs;
}
