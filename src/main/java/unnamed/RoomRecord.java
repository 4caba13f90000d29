package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class RoomRecord implements MsgPackDecodable {
    @FieldId(1)
    public Integer type;
    @FieldId(2)
    public String name;
    @FieldId(3)
    public String title;
    @FieldId(4)
    public List<Long> members;

    @Override
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.type = (Integer) obj;
                break;
            case 2:
                this.name = (String) obj;
                break;
            case 3:
                this.title = (String) obj;
                break;
            case 4:
                // Unchecked cast; members are not checked as Long.
                this.members = (List<Long>) obj;
                break;
        }
    }
}
