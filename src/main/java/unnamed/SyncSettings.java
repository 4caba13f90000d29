/*
 * Holds a set of boolean flags, a nested SyncOptions value and a list of SyncItem entries, each
 * filled by decode according to its field number 1 to 8.
 */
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
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                // Boolean fields are unboxed, so a null value for field 1, 2, 4, 5, 7 or 8 throws
                // NullPointerException; flags never set stay false.
                this.enabled = ((Boolean) value).booleanValue();
                break;
            case 2:
                this.visible = ((Boolean) value).booleanValue();
                break;
            case 3:
                this.config = (SyncOptions) value;
                break;
            case 4:
                this.muted = ((Boolean) value).booleanValue();
                break;
            case 5:
                this.pinned = ((Boolean) value).booleanValue();
                break;
            case 6:
                // Raw cast: the list's elements are not checked to be SyncItem.
                this.items = (ArrayList) value;
                break;
            case 7:
                this.dirty = ((Boolean) value).booleanValue();
                break;
            case 8:
                this.syncing = ((Boolean) value).booleanValue();
                break;
        }
    }
}
