/*
 * Holds the six fields of an unbind-device request. A decoder fills them by calling decode once
 * per received field, keyed by the number in each field's FieldId annotation.
 */
package com.alibaba.laiwang.alive.idl.xpn.models;

import com.laiwang.idl.FieldId;

import unnamed.MsgPackDecodable;

public final class UnbindDeviceModel implements MsgPackDecodable {
    @FieldId(1)
    public String deviceToken;

    @FieldId(2)
    public Integer system;

    @FieldId(3)
    public String packageName;

    @FieldId(4)
    public String deviceId;

    @FieldId(5)
    public String umidToken;

    @FieldId(6)
    public String utdid;

    /**
     * Casts each value to the field's type, so a value of another type throws ClassCastException.
     * Unknown field ids fall through the switch and leave every field untouched.
     */
    @Override
    public final void decode(int fieldId, Object fieldValue) {
        switch (fieldId) {
            case 1:
                this.deviceToken = (String) fieldValue;
                break;
            case 2:
                this.system = (Integer) fieldValue;
                break;
            case 3:
                this.packageName = (String) fieldValue;
                break;
            case 4:
                this.deviceId = (String) fieldValue;
                break;
            case 5:
                this.umidToken = (String) fieldValue;
                break;
            case 6:
                this.utdid = (String) fieldValue;
                break;
        }
    }
}
