package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class CustomerRelationModel implements MsgPackDecodable {
    @FieldId(1)
    public List<IdentifyOrgInfo> corpCustomers;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.corpCustomers = (List<IdentifyOrgInfo>) value;
                return;
            default:
                return;
        }
    }
}
