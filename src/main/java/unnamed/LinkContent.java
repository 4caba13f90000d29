/*
 * Holds a shared link's media id, share URL, title, text and extension map, decoded by field id;
 * Post.toSNPost copies these five values into an SNLinkContentObject and then calls its
 * generateExtendData.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.Map;

public final class LinkContent implements MsgPackDecodable {
    @FieldId(1)
    public String mediaId;
    @FieldId(2)
    public String shareUrl;
    @FieldId(3)
    public String title;
    @FieldId(4)
    public String text;
    @FieldId(5)
    public Map<String, String> extension;

    @Override
    public final void decode(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                this.mediaId = (String) value;
                return;
            case 2:
                this.shareUrl = (String) value;
                return;
            case 3:
                this.title = (String) value;
                return;
            case 4:
                this.text = (String) value;
                return;
            case 5:
                // The extension map is stored raw and later shared by reference with the SN
                // object.
                this.extension = (Map) value;
                return;
            default:
                return;
        }
    }
}
