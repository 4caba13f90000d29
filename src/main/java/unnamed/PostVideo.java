/*
 * Fills a post's video fields from a MessagePack-style decode, one value per call. Each call to
 * decode stores the value in the field whose @FieldId number equals the given id, and ids outside
 * 1 to 14 are dropped. Every field is a boxed or reference type, so a field whose id never arrives
 * stays null.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.Map;

/**
 * The video of a post: its cover and video media (ids and auth media), the file's name, type and
 * size, its length, frame size and bitrate, its extra fields, and the url or auth media its cover
 * shows from.
 */
public final class PostVideo implements MsgPackDecodable {
    @FieldId(1)
    public String picMediaId;
    @FieldId(2)
    public String videoMediaId;
    @FieldId(3)
    public AuthMediaModel picAuthMedia;
    @FieldId(4)
    public AuthMediaModel videoAuthMedia;
    @FieldId(5)
    public String fileName;
    @FieldId(6)
    public String fileType;
    @FieldId(7)
    public Long fileSize;
    @FieldId(8)
    public Long duration;
    @FieldId(9)
    public Integer width;
    @FieldId(10)
    public Integer height;
    @FieldId(11)
    public Long bitrate;
    @FieldId(12)
    public Map<String, String> extension;
    @FieldId(13)
    public String url;
    @FieldId(14)
    public AuthMediaModel authMedia;

    @Override
    public final void decode(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                this.picMediaId = (String) value;
                return;
            case 2:
                this.videoMediaId = (String) value;
                return;
            case 3:
                this.picAuthMedia = (AuthMediaModel) value;
                return;
            case 4:
                this.videoAuthMedia = (AuthMediaModel) value;
                return;
            case 5:
                this.fileName = (String) value;
                return;
            case 6:
                this.fileType = (String) value;
                return;
            case 7:
                // The cast needs a Long object, so an Integer value would throw ClassCastException
                // here rather than widen to long.
                this.fileSize = (Long) value;
                return;
            case 8:
                this.duration = (Long) value;
                return;
            case 9:
                this.width = (Integer) value;
                return;
            case 10:
                this.height = (Integer) value;
                return;
            case 11:
                this.bitrate = (Long) value;
                return;
            case 12:
                // This is an unchecked raw cast, so the types of the keys and values are not
                // checked until the map is read.
                this.extension = (Map) value;
                return;
            case 13:
                this.url = (String) value;
                return;
            case 14:
                this.authMedia = (AuthMediaModel) value;
                return;
            // Unknown ids are ignored, so a newer sender's extra fields do not break decoding.
            default:
                return;
        }
    }
}
