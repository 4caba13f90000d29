/*
 * Decoded result of a mesh step: an integer result code and string extras, with helpers that read
 * the corpId and deviceId extras and classify the code. DeviceNpcWrapper.showMeshResult uses
 * isTerminal to stop the alone task and reset.
 */
package unnamed;

import android.text.TextUtils;

import com.laiwang.idl.FieldId;

import java.util.Map;

public final class MeshResult implements MsgPackDecodable {
    @FieldId(1)
    public Integer resultCode;
    @FieldId(2)
    public Map<String, String> extras;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.resultCode = (Integer) value;
                return;
            case 2:
                this.extras = (Map) value;
                return;
            default:
                return;
        }
    }

    /**
     * Returns null when extras are absent or lack the key.
     */
    public final String getCorpId() {
        if (this.extras == null || !this.extras.containsKey("corpId")) {
            return null;
        }
        return this.extras.get("corpId");
    }

    /**
     * Falls back to 0 for a missing, empty or non-numeric extra: "42" gives 42, "abc" gives 0.
     */
    public final long getDeviceId() {
        String deviceId = null;
        if (!(this.extras == null || !this.extras.containsKey("deviceId") || this.extras == null)) {
            deviceId = this.extras.get("deviceId");
        }
        if (TextUtils.isEmpty(deviceId)) {
            return 0;
        }
        try {
            return Long.parseLong(deviceId);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Codes 1, 3 and 4 count as terminal; any other code, such as 2, does not.
     */
    public final boolean isTerminal() {
        return this.resultCode.intValue() == 1 || this.resultCode.intValue() == 3 || this.resultCode.intValue() == 4;
    }
}
