package unnamed;

import com.laiwang.idl.FieldId;

import java.util.ArrayList;

public final class SyncSettings implements MsgPackDecodable {
    @FieldId(1)
    public boolean enabled;
    @FieldId(2)
    public boolean visible;
    @FieldId(3)
    public SyncOptions config;
    @FieldId(4)
    public boolean muted;
    @FieldId(5)
    public boolean pinned;
    @FieldId(6)
    public ArrayList<SyncItem> items;
    @FieldId(7)
    public boolean dirty;
    @FieldId(8)
    public boolean syncing;

    @Override
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.enabled = ((Boolean) obj).booleanValue();
                break;
            case 2:
                this.visible = ((Boolean) obj).booleanValue();
                break;
            case 3:
                // Throws ClassCastException unless the value is already a SyncOptions.
                this.config = (SyncOptions) obj;
                break;
            case 4:
                this.muted = ((Boolean) obj).booleanValue();
                break;
            case 5:
                this.pinned = ((Boolean) obj).booleanValue();
                break;
            case 6:
                // Raw cast: elements are not checked as SyncItem until read.
                this.items = (ArrayList) obj;
                break;
            case 7:
                this.dirty = ((Boolean) obj).booleanValue();
                break;
            case 8:
                this.syncing = ((Boolean) obj).booleanValue();
                break;
        }
    }
}
