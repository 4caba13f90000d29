package unnamed;

import android.os.ParcelUuid;

import java.util.UUID;

/**
 *
 * ble device 服务的抽象类
 */
public abstract class BleService {

    protected String serviceUuid;

    public final void setServiceUuid(final String serviceUUID) {
        this.serviceUuid = serviceUUID;
    }

    /** The same as setServiceUuid, under the name the beacon broadcasts use. */
    public final void setUuid(final String uuid) {
        setServiceUuid(uuid);
    }

    public final ParcelUuid getServiceUuid() {
        // Returns null when no UUID was set. A string not in UUID format makes UUID.fromString
        // throw IllegalArgumentException.
        return  (serviceUuid == null ? null : new ParcelUuid(UUID.fromString(serviceUuid)));
    }

    public abstract short getType();

    public abstract byte[] getData();
}
