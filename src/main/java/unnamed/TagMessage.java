package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class TagMessage implements MsgPackDecodable {
    @FieldId(1)
    public String title;
    @FieldId(2)
    public String name;
    @FieldId(3)
    public String summary;
    @FieldId(4)
    public List<Integer> tagIds;

    @Override
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.title = (String) obj;
                break;
            case 2:
                this.name = (String) obj;
                break;
            case 3:
                this.summary = (String) obj;
                break;
            case 4:
                // Unchecked cast; the element type is not verified.
                this.tagIds = (List<Integer>) obj;
                break;
        }
    }
}
