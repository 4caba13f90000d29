package unnamed;

import com.laiwang.idl.FieldId;

/** A pushed promotion as the server sends it: its id and content. */
public class PromotionIdl implements MsgPackDecodable {
    @FieldId(1)
    public Long id;
    @FieldId(2)
    public String content;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                id = (Long) value;
                break;
            case 2:
                content = (String) value;
                break;
            default:
                break;
        }
    }
}
