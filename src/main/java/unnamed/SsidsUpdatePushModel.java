/*
 * Push payload describing an SSID change for a corp, made up of an update type, the old and new
 * SSID names and a list of OUI strings, filled in by decode from tags 1 to 5. toString prints
 * every field for logging, with the string fields in single quotes.
 */
package unnamed;

import com.laiwang.idl.FieldId;
import com.pnf.dex2jar1;

import java.util.List;

public class SsidsUpdatePushModel implements MsgPackDecodable {
    @FieldId(1)
    public Integer updateType;
    @FieldId(2)
    public String oldSsidName; // 老的SSID名称
    @FieldId(3)
    public String newSsidName; // 新的SSID名称
    @FieldId(4)
    public String corpId;
    @FieldId(5)
    public List<String> ouiList; // oui 列表

    @Override
    public void decode(int fieldId, Object data) {
        switch (fieldId) {
            case 1:
                updateType = (Integer) data;
                break;

            case 2:
                oldSsidName = (String) data;
                break;

            case 3:
                newSsidName = (String) data;
                break;

            case 4:
                corpId = (String) data;
                break;

            case 5:
                // Unchecked cast: the list's elements are not checked here, so a non-string
                // element fails only when it is later read as a String.
                ouiList = (List<String>) data;
                break;

            default:
                break;
        }
    }

    @Override
    public String toString() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Example: updateType 1, old "a", new "b", corpId "c" and a list printing as [x] give
        // SsidsUpdatePushModel{updateType=1, oldSsidName='a', newSsidName='b', corpId='c',
        // ouiList=[x]}, and null fields print as null.
        final StringBuilder sb = new StringBuilder("SsidsUpdatePushModel{");
        sb.append("updateType=").append(updateType);
        sb.append(", oldSsidName='").append(oldSsidName).append('\'');
        sb.append(", newSsidName='").append(newSsidName).append('\'');
        sb.append(", corpId='").append(corpId).append('\'');
        sb.append(", ouiList=").append(ouiList);
        sb.append('}');
        return sb.toString();
    }
}
