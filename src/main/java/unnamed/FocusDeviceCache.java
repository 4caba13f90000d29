/*
 * Holds focus devices grouped by org id and turns a device list into display rows with a group
 * header. The constructor maps org ids to names from the current user's profile, plus a fixed "-1"
 * entry for the recent-devices label. addDevice and addDevices push devices to the front of their
 * org's list, and buildListItems uses the names when it labels rows. devicesByOrg and devices are
 * one map under two names, so clearing either empties both.
 */
package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.projection.data.FocusDeviceObject;
import com.alibaba.android.projection.data.FocusDeviceObjectListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * FocusDevice cache
 */
public class FocusDeviceCache {

    /**
     * Log tag
     */
    private static final String TAG = FocusDeviceCache.class.getSimpleName();


    /**
     * Cached devices
     */
    public HashMap<String, List<FocusDeviceObject>> devicesByOrg = new HashMap<String, List<FocusDeviceObject>>();

    /** The same map under the name the device-list callback clears it by. */
    public final HashMap<String, List<FocusDeviceObject>> devices = devicesByOrg;


    /**
     * Org id string to display name; written only in the constructor and only read afterwards.
     */
    private HashMap<String, String> orgNames;


    public FocusDeviceCache() {

        orgNames = new HashMap<String, String>();

        UserProfileExtensionObject profileExtensionObject = UserAccountManager.getInstance().getUserProfileExtension();
        if (profileExtensionObject != null) {
            List<OrgEmployeeExtensionObject> orgEmployeeExtensionObjects = profileExtensionObject.orgEmployees;
            if (orgEmployeeExtensionObjects != null && orgEmployeeExtensionObjects.size() > 0) {
                for (OrgEmployeeExtensionObject employeeExtensionObject : orgEmployeeExtensionObjects) {
                    if (employeeExtensionObject != null && employeeExtensionObject.orgDetail != null) {
                        // Keyed by the decimal string of orgId, matching the String.valueOf keys
                        // used by addDevice and buildListItems.
                        orgNames.put(String.valueOf(employeeExtensionObject.orgDetail.orgId), employeeExtensionObject.orgDetail.orgName);
                    }
                }
            }
        }

        /**
         * Fake orgName to -1 rows
         * The head of cached devices uses -1 as org id, see {@link #buildListItems(List, boolean)}
         * -1 refers to the recent devices group
         */
        orgNames.put("-1", AppContextHolder.getInstance().getContext().getString(R.string.dt_focus_recent_devices));

    }

    /**
     * Add device to the list head
     *
     * @param device single device object
     */
    public final void addDevice(FocusDeviceObject device) {
        // A null device is ignored.
        if (device != null) {
            String orgId = String.valueOf(device.orgId);
            List<FocusDeviceObject> devicelist = devicesByOrg.get(orgId);

            if (devicelist == null) {
                devicelist = new ArrayList<FocusDeviceObject>();
            }

            // avoid duplicate
            if (!devicelist.contains(device)) {
                devicelist.add(0, device);
                devicesByOrg.put(orgId, devicelist);
            }
        }
    }

    /**
     * Add device to the list head
     *
     * @param devices device objects list
     */
    public final void addDevices(List<FocusDeviceObject> devices) {

        // Each device is added to the front in list order, so for a new org the stored list is
        // reversed: adding [A, B, C] gives [C, B, A].
        if (devices != null && devices.size() > 0) {
            for (FocusDeviceObject deviceObject : devices) {
                addDevice(deviceObject);
            }
        }
    }

    /**
     * Build cache device list ,group by org
     */
    public List<FocusDeviceObjectListItem> buildListItems(List<FocusDeviceObject> list, boolean beWithHead) {
        // Returns null, not an empty list, for a null or empty input.
        List<FocusDeviceObjectListItem> listItems = null;
        if (list != null && !list.isEmpty()) {
            listItems = new ArrayList<FocusDeviceObjectListItem>();
            FocusDeviceObject firDevice = list.get(0);
            // The single header row comes from the first element only; if that element is null no
            // header is added, and later rows are not split by org.
            if (firDevice != null) {
                FocusDeviceObjectListItem deviceObjectListItem = new FocusDeviceObjectListItem();
                deviceObjectListItem.mType = FocusDeviceObjectListItem.FocusType.head;

                // A cached first device labels the header with the "-1" recent-devices group and
                // has beCached cleared, so building the same list again labels the header by its
                // real org id.
                if (firDevice != null && firDevice.beCached) {
                    deviceObjectListItem.orgId = "-1";      // Fake orgId to -1
                    // clear the cached flag
                    firDevice.beCached = false;
                } else {
                    deviceObjectListItem.orgId = String.valueOf(firDevice.orgId);
                }

                deviceObjectListItem.orgName = getOrgName(deviceObjectListItem.orgId);
                listItems.add(deviceObjectListItem);
            }

            // Every non-null device becomes a row with its own org id and name, including the
            // first device already used for the header.
            for (FocusDeviceObject deviceObject : list) {
                if (deviceObject != null) {
                    FocusDeviceObjectListItem deviceObjectListItem = new FocusDeviceObjectListItem();
                    deviceObjectListItem.mType = FocusDeviceObjectListItem.FocusType.device;
                    deviceObjectListItem.orgId = String.valueOf(deviceObject.orgId);

                    deviceObjectListItem.orgName = getOrgName(deviceObjectListItem.orgId);
                    deviceObjectListItem.mFocusDeviceObject = deviceObject;
                    listItems.add(deviceObjectListItem);
                }
            }
        }
        return listItems;
    }

    private String getOrgName(String orgId) {
        // The map always holds at least the "-1" entry, so the lookup always runs and an id
        // missing from it yields null rather than the id itself.
        String orgName = orgId;
        if (orgNames != null && orgNames.size() > 0) {
            orgName = orgNames.get(orgId);
        }
        return orgName;
    }
}
