package com.alibaba.android.dingtalkbase.models;

import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.DeviceStatus;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.IMStatus;
import com.alibaba.wukong.im.StatusNotifyListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's other devices as the IM SDK last reported them: the list holds the devices that
 * are online, kept up to date from the SDK's device-status pushes.
 */
public final class DeviceStatusModel implements StatusNotifyListener {
    private static final DeviceStatusModel INSTANCE = new DeviceStatusModel();

    /** The devices that are online now, in the order the SDK reported them. */
    public volatile List<DeviceStatus> deviceStatusList = new ArrayList<>();

    private DeviceStatusModel() {
        IMEngine.registerListener(this);
    }

    public static DeviceStatusModel getInstance() {
        return INSTANCE;
    }

    public boolean hasOnlineDevice() {
        List<DeviceStatus> list = deviceStatusList;
        return list != null && !list.isEmpty();
    }

    @Override
    public void onStatusChanged(IMStatus status) {
        if (status == IMStatus.OFFLINE) {
            deviceStatusList = new ArrayList<>();
        }
    }

    /** A push names devices whose state changed: an online one joins the list, an offline one leaves it. */
    @Override
    public void onDeviceStatusReceived(List<DeviceStatus> statuses) {
        if (statuses == null) {
            return;
        }
        List<DeviceStatus> list = new ArrayList<>(deviceStatusList);
        for (DeviceStatus status : statuses) {
            for (int i = list.size() - 1; i >= 0; i--) {
                if (list.get(i).deviceType() == status.deviceType()) {
                    list.remove(i);
                }
            }
            if (status.isOnline()) {
                list.add(status);
            }
        }
        deviceStatusList = list;
    }

    /** The kinds of device, by the IM SDK's code, with the name that the screens show. */
    public enum DeviceType {
        DEVICE_TYPE_DEFAULT(0, R.string.device_status_name_computer),
        DEVICE_TYPE_IPAD(3, R.string.device_status_name_ipad);

        private final int code;
        private final int nameRes;

        DeviceType(int code, int nameRes) {
            this.code = code;
            this.nameRes = nameRes;
        }

        public int getCode() {
            return code;
        }

        public int getNameRes() {
            return nameRes;
        }

        /** The type with this code; an unknown code is the default type. */
        public static DeviceType valueOf(int code) {
            for (DeviceType type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return DEVICE_TYPE_DEFAULT;
        }
    }
}
