package unnamed;

import com.laiwang.idl.FieldId;
import com.pnf.dex2jar5;

public final class MessageInfo implements MsgPackDecodable {
    @FieldId(1)
    public long startTime;
    @FieldId(2)
    public long endTime;
    @FieldId(3)
    public String title;
    @FieldId(4)
    public String content;
    @FieldId(5)
    public int level;
    @FieldId(6)
    public int kind;

    @Override
    public final void decode(int i, Object obj) {
        dex2jar5.b(dex2jar5.a() ? 1 : 0);
        switch (i) {
            case 1:
                this.startTime = ((Long) obj).longValue();
                return;
            case 2:
                this.endTime = ((Long) obj).longValue();
                return;
            case 3:
                this.title = (String) obj;
                return;
            case 4:
                this.content = (String) obj;
                return;
            case 5:
                this.level = ((Integer) obj).intValue();
                return;
            case 6:
                this.kind = ((Integer) obj).intValue();
                return;
            default:
                return;
        }
    }
}
