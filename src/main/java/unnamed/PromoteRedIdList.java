package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

/** The ids whose promotion red dots are cleared, as the server pushes them. */
public class PromoteRedIdList implements MsgPackDecodable {
    @FieldId(1)
    public List<Long> ids;

    @Override
    @SuppressWarnings("unchecked")
    public void decode(int index, Object value) {
        if (index == 1) {
            ids = (List<Long>) value;
        }
    }
}
