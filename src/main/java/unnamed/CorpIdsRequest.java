/*
 * Request for the corp ids a device may use. DeviceNpcWrapper stores it and reads devServId to
 * fill the binding page intent.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.Map;

public final class CorpIdsRequest implements MsgPackDecodable {
    @FieldId(1)
    public String corpId;
    /**
     * Read as the params_dev_servid extra; a null value, or a null request, is sent as 0.
     */
    @FieldId(2)
    public Integer devServId;
    @FieldId(3)
    public String requestId;
    @FieldId(4)
    public String deviceKey;
    @FieldId(5)
    public Map<String, String> extras;

    /**
     * Each id sets one field; other ids are ignored, and a wrong-typed value fails the cast.
     */
    @Override
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.corpId = (String) obj;
                return;
            case 2:
                this.devServId = (Integer) obj;
                return;
            case 3:
                this.requestId = (String) obj;
                return;
            case 4:
                this.deviceKey = (String) obj;
                return;
            case 5:
                this.extras = (Map) obj;
                return;
            default:
                return;
        }
    }
}
