package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class GroupList implements MsgPackDecodable {
    @FieldId(1)
    public Long groupId;
    @FieldId(2)
    public List<DeviceWrapper> items;

    @Override
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.groupId = (Long) obj;
                break;
            case 2:
                // Unchecked cast: elements are only checked as DeviceWrapper when read.
                this.items = (List<DeviceWrapper>) obj;
                break;
        }
    }
}
