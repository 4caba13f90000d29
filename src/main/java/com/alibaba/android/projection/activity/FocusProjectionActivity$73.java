/*
 * Prepares the intent that opens the device chooser. It builds the list of selectable devices from
 * deviceCache, stores it in the FocusItemHolder singleton, and marks the intent with flags and the
 * position being edited. The list starts with up to three recently used devices, read from
 * preferences and matched against the cached organization lists. The items of every cached
 * organization follow them.
 */
package com.alibaba.android.projection.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.projection.data.FocusDeviceObject;
import com.alibaba.android.projection.data.FocusDeviceObjectListItem;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import unnamed.FocusDeviceCache;
import unnamed.FocusItemHolder;
import unnamed.PreferenceStore;

final class FocusProjectionActivity$73 implements IntentRewriter {
    final FocusProjectionActivity activity;
    /**
     * Both values come from the constructor and are copied into the intent unchanged.
     */
    final boolean val$isExtra;
    final int val$selectedPosition;

    @Override
    public final Intent onIntentRewrite(Intent intent) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Stays null when the cache holds no organizations, so FocusItemHolder then receives null
        // rather than an empty list.
        List items = null;
        FocusDeviceCache deviceCache = this.activity.deviceCache;
        List<FocusDeviceObject> recentDevices;
        if (deviceCache.devicesByOrg != null && !deviceCache.devicesByOrg.isEmpty()) {
            // Stored as "orgId:deviceUid" entries separated by commas
            String recentValue = PreferenceStore.getString("focus_key_recent_devices", null);
            if (!TextUtils.isEmpty(recentValue)) {
                String[] entries = recentValue.split(",");
                if (entries != null && entries.length > 0) {
                    recentDevices = new ArrayList<>();
                    for (int i = 0; i < entries.length; i++) {
                        String entry = entries[i];
                        if (!TextUtils.isEmpty(entry)) {
                            // An entry needs exactly one colon. For example, "12:345" yields org
                            // "12" and uid "345", while "12:345:9" or "345" is skipped.
                            String[] parts = entry.split(":");
                            if (parts != null && parts.length == 2) {
                                String orgKey = parts[0];
                                String uid = parts[1];
                                if (!TextUtils.isEmpty(orgKey)) {
                                    List<FocusDeviceObject> orgDevices = deviceCache.devicesByOrg.get(orgKey);
                                    if (orgDevices != null && !orgDevices.isEmpty()) {
                                        for (FocusDeviceObject device : orgDevices) {
                                            // The uid is matched as text, so uid 345 matches
                                            // "345". contains uses equals, which compares
                                            // deviceUid, so a uid listed twice is added once, and
                                            // break stops at the first match within the
                                            // organization.
                                            if (device != null && String.valueOf(device.deviceUid).equals(uid)
                                                    && !recentDevices.contains(device)) {
                                                // A copy flagged beCached is added, so the objects
                                                // held in the cached organization lists are not
                                                // modified.
                                                FocusDeviceObject cachedDevice = new FocusDeviceObject(device);
                                                cachedDevice.beCached = true;
                                                recentDevices.add(cachedDevice);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // At most three recent devices are shown
                        if (recentDevices.size() >= 3) {
                            break;
                        }
                    }
                } else {
                    recentDevices = null;
                }
            } else {
                recentDevices = null;
            }
        } else {
            recentDevices = null;
        }
        if (recentDevices != null && !recentDevices.isEmpty()) {
            // Items for the recent devices are placed first in the list.
            List<FocusDeviceObjectListItem> recentItems = deviceCache.buildListItems(recentDevices, true);
            if (recentItems != null) {
                items = new ArrayList<>();
                items.addAll(recentItems);
            }
        }
        if (deviceCache.devicesByOrg != null && deviceCache.devicesByOrg.size() > 0) {
            if (items == null) {
                items = new ArrayList<>();
            }
            Set<String> orgKeys = deviceCache.devicesByOrg.keySet();
            if (orgKeys != null) {
                // Organizations are appended in the map's key iteration order, so a device listed
                // as recent also appears again under its organization.
                for (String orgKey : orgKeys) {
                    if (!TextUtils.isEmpty(orgKey)) {
                        List<FocusDeviceObjectListItem> orgItems = deviceCache.buildListItems(deviceCache.devicesByOrg.get(orgKey), true);
                        if (orgItems != null) {
                            items.addAll(orgItems);
                        }
                    }
                }
            }
        }
        // The list is passed through the singleton rather than the intent, which carries only the
        // large_data flag beside it.
        FocusItemHolder.getInstance().items = items;
        intent.putExtra("large_data", true);
        intent.putExtra("is_Extra", this.val$isExtra);
        intent.putExtra("focus_selected_position", this.val$selectedPosition);
        return intent;
    }

    FocusProjectionActivity$73(FocusProjectionActivity this$0, boolean isExtra, int i) {
        this.activity = this$0;
        this.val$isExtra = isExtra;
        this.val$selectedPosition = i;
    }
}
