/*
 * Wraps the list of photos in a post's content; Post.toSNPost treats a null or empty list as no
 * photos and sets the SN photo list to null.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class PhotoSet implements MsgPackDecodable {
    @FieldId(1)
    public List<Photo> photos;

    @Override
    public final void decode(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                this.photos = (List) value;
                return;
            default:
                return;
        }
    }
}
