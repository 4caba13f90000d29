package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

/**
 * A page of anchors as the back end sends it: field 1 the anchors, field 2 the end flag (1 = last page).
 */
public final class AnchorListResponse implements MsgPackDecodable {

    @FieldId(1)
    public List<AnchorResponse> anchors;

    @FieldId(2)
    public Integer isEnd;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.anchors = (List<AnchorResponse>) value;
                break;
            case 2:
                this.isEnd = (Integer) value;
                break;
            default:
                break;
        }
    }
}
