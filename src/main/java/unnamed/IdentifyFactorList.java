/*
 * Decodable factor list with allowed factors, used factors and a required flag under ids 1 to 3;
 * other ids are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class IdentifyFactorList implements MsgPackDecodable {
    @FieldId(1)
    public List<String> allowedFactors;
    @FieldId(2)
    public List<String> usedFactors;
    @FieldId(3)
    public Boolean required;

    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                // Unchecked cast: the list is stored as received, and its elements are not checked
                // to be String until they are read.
                this.allowedFactors = (List) obj;
                return;
            case 2:
                this.usedFactors = (List) obj;
                return;
            case 3:
                this.required = (Boolean) obj;
                return;
            default:
                return;
        }
    }
}
