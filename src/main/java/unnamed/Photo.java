/*
 * Stores one image's media id, authorization media and extension map as decode receives them under
 * field ids 1 to 3.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.Map;

/**
 * A single image. Post.toSNPost copies mediaId and extension by reference and converts authMedia
 * through AuthMediaModel.toAuthMediaParamObject.
 */
public final class Photo implements MsgPackDecodable {
    @FieldId(1)
    public String mediaId;
    @FieldId(2)
    public AuthMediaModel authMedia;
    @FieldId(3)
    public Map<String, String> extension;

    /**
     * A value of the wrong type for its field throws ClassCastException from the cast; unknown ids
     * are ignored.
     */
    @Override
    public final void decode(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                this.mediaId = (String) value;
                return;
            case 2:
                this.authMedia = (AuthMediaModel) value;
                return;
            case 3:
                this.extension = (Map) value;
                return;
            default:
                return;
        }
    }
}
