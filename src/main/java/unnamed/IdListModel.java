/*
 * Decodable pair of an integer id list and a name, filled by decode from field ids 1 and 2.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public class IdListModel implements MsgPackDecodable {

    @FieldId(1)
    public List<Integer> ids;

    @FieldId(2)
    public String name;

    /**
     * The list is cast without checking its elements, so element types are not verified here.
     */
    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.ids = (List) obj;
                return;
            case 2:
                this.name = (String) obj;
                return;
            default:
                return;
        }
    }
}
