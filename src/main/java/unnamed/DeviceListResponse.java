package unnamed;

import java.util.List;
import java.util.Map;

/**
 * The back end's attendance beacon list: the devices, each corp's check way, whether a manual check
 * is allowed, and the label and link of its value page.
 */
public final class DeviceListResponse {
    public List<BeaconInfoModel> devices;
    public Map<String, String> checkWays;
    public Boolean enableManualCheck;
    public String linkUrl;
    public String valueLabel;
}
