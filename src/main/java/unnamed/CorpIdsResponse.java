/*
 * Reply to a corp-ids request, either decoded field by field or built directly in
 * DeviceNpcWrapper.getCorpIds with status code 200 and the items from
 * AlphaHelper.buildAlphaConfig.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class CorpIdsResponse implements MsgPackDecodable {
    @FieldId(1)
    public ResponseStatus status;
    @FieldId(2)
    public List<String> corpIds;

    /**
     * Ids other than 1 and 2 are ignored.
     */
    @Override
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.status = (ResponseStatus) obj;
                return;
            case 2:
                this.corpIds = (List) obj;
                return;
            default:
                return;
        }
    }
}
