/*
 * Describes an album with a title, subtitle, cover URL, a list of photos and an extension map,
 * each filled by decode under field ids 1 to 5.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;
import java.util.Map;

public final class Album implements MsgPackDecodable {
    @FieldId(1)
    public String title;
    @FieldId(2)
    public String subtitle;
    @FieldId(3)
    public String coverUrl;
    @FieldId(4)
    public List<Photo> photos;
    @FieldId(5)
    public Map<String, String> extension;

    @Override
    public final void decode(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                this.title = (String) value;
                return;
            case 2:
                this.subtitle = (String) value;
                return;
            case 3:
                this.coverUrl = (String) value;
                return;
            case 4:
                // The list is stored as it arrives, without checking that its elements are Photo,
                // and when field 4 never comes photos stays null rather than empty.
                this.photos = (List) value;
                return;
            case 5:
                this.extension = (Map) value;
                return;
            default:
                return;
        }
    }
}
