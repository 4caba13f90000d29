/*
 * Holds one device's info as returned by a device query. decode fills the fourteen tagged fields,
 * and it never sets the trailing untagged fields. BeaconDeviceManager attaches this model to a
 * tracked device and copies corpId, deviceNick, deviceUid and sn into the listener bean.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class DeviceModel implements MsgPackDecodable {
    @FieldId(1)
    public Long id;
    @FieldId(2)
    public Long serviceId;
    @FieldId(3)
    public Long deviceId;
    @FieldId(4)
    public String sn;
    @FieldId(5)
    public String name;
    @FieldId(6)
    public Integer deviceType;
    @FieldId(7)
    public Long major;
    @FieldId(8)
    public Long minor;
    @FieldId(9)
    public Long deviceUid;
    @FieldId(10)
    public String corpId;
    @FieldId(11)
    public String deviceNick;
    @FieldId(12)
    public Integer devAttr;
    @FieldId(13)
    public String retainData;
    @FieldId(14)
    public Integer status;

    // Kept with the model in the device-info cache.
    public Long gmtCreate;
    public Long gmtModified;
    public Long orgId;
    public String description;
    public Long creatorUid;
    public Long lastModifierUid;

    @Override
    public final void decode(int tag, Object value) {
        switch (tag) {
            // The ids and major/minor are Long here, while the beacon side uses ints, so comparing
            // them with beacon values needs unboxing and widening.
            case 1:
                this.id = (Long) value;
                break;
            case 2:
                this.serviceId = (Long) value;
                break;
            case 3:
                this.deviceId = (Long) value;
                break;
            case 4:
                this.sn = (String) value;
                break;
            case 5:
                this.name = (String) value;
                break;
            // deviceType is not copied into the bean; toDeviceModel takes the type code from the
            // beacon instead.
            case 6:
                this.deviceType = (Integer) value;
                break;
            case 7:
                this.major = (Long) value;
                break;
            case 8:
                this.minor = (Long) value;
                break;
            case 9:
                this.deviceUid = (Long) value;
                break;
            case 10:
                this.corpId = (String) value;
                break;
            case 11:
                this.deviceNick = (String) value;
                break;
            case 12:
                this.devAttr = (Integer) value;
                break;
            case 13:
                // The bean's retainData also comes from the beacon, not from this field.
                this.retainData = (String) value;
                break;
            case 14:
                this.status = (Integer) value;
                break;
        }
    }
}
