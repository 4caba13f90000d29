/*
 * Carries a device registration record, which a decoder fills field by field through decode. It
 * also defines equality over all five fields, so two registrations of the same device compare
 * equal.
 */
package com.alibaba.laiwang.alive.idl.xpn.models;

import android.text.TextUtils;

import com.laiwang.idl.FieldId;
import com.pnf.dex2jar1;

import unnamed.MsgPackDecodable;

public final class UserDeviceModel implements MsgPackDecodable {
    @FieldId(1)
    public String deviceToken;

    @FieldId(2)
    public Integer system;

    @FieldId(3)
    public String packageName;

    @FieldId(4)
    public String deviceId;

    /**
     * Field id 5 is not used in this model; umidToken is id 6, and the decode switch matches that
     * number.
     */
    @FieldId(6)
    public String umidToken;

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
            case 6:
                this.umidToken = (String) fieldValue;
                break;
        }
    }

    /**
     * Strings are compared with TextUtils.equals, where two nulls match. system matches only when
     * this side is non-null and equal, so two models that are identical except for both having a
     * null system compare unequal.
     */
    @Override
    public final boolean equals(Object obj) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean ret = false;
        // A null argument fails the instanceof check and yields false before any field is read.
        if (!(obj instanceof UserDeviceModel)) {
            ret = false;
        } else if (obj == this) {
            ret = true;
        } else {
            UserDeviceModel userDeviceEO = (UserDeviceModel) obj;
            if (TextUtils.equals(this.deviceToken, userDeviceEO.deviceToken) && this.system != null
                    && this.system.equals(userDeviceEO.system) && TextUtils.equals(this.packageName, userDeviceEO.packageName)
                    && ((this.deviceId == null && userDeviceEO.deviceId == null) || TextUtils.equals(this.deviceId, userDeviceEO.deviceId))
                    && ((this.umidToken == null && userDeviceEO.umidToken == null) || TextUtils.equals(this.umidToken, userDeviceEO.umidToken))) {
                ret = true;
            }
        }
        return ret;
    }
}
