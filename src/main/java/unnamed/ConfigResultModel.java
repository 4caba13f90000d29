package unnamed;

import java.util.Map;

/**
 * Server settings by code, with a result code (200 is success).
 */
public class ConfigResultModel {
    public Integer resultCode;
    public Map<String, String> configs;
}
