package unnamed;

import java.util.List;

/**
 * Request for server settings by their codes.
 */
public class ConfigRequestModel {
    public List<String> codes;
}
