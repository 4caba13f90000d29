/*
 * Decodable networking outcome holding a success flag, a device count and a corp id, with a
 * toString for logging.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public class NetworkingResultModel implements MsgPackDecodable {

    @FieldId(1)
    public Boolean success;

    @FieldId(2)
    public Integer deviceCount;

    @FieldId(3)
    public String corpId;

    /**
     * Leaves every field null until decode runs.
     */
    public NetworkingResultModel() {
    }

    @Override
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.success = (Boolean) value;
                return;
            case 2:
                this.deviceCount = (Integer) value;
                return;
            case 3:
                this.corpId = (String) value;
                return;
            default:
                return;
        }
    }

    /**
     * Null fields print as null, and only corpId is quoted: NetworkingResultModel{success=true,
     * deviceCount=3, corpId='c1'}.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("NetworkingResultModel{");
        sb.append("success=").append(this.success);
        sb.append(", deviceCount=").append(this.deviceCount);
        sb.append(", corpId='").append(this.corpId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
