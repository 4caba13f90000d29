/*
 * Holds one upload's result fields and fills them from a message-pack decode, one field at a time
 * by numeric id.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class UploadRecord implements MsgPackDecodable {
    @FieldId(1)
    public String uploadId;
    @FieldId(2)
    public String path;
    @FieldId(3)
    public String url;
    @FieldId(4)
    public String etag;
    @FieldId(5)
    public String md5;
    /**
     * Boxed, so a size that was never decoded stays null.
     */
    @FieldId(6)
    public Long size;
    @FieldId(7)
    public String contentType;

    @Override
    public final void decode(final int fieldId, final Object o) {
        // Ids match the @FieldId annotations, and unknown ids are ignored. A value of the wrong
        // type throws ClassCastException; for example, an Integer passed for id 6 fails the Long
        // cast.
        switch (fieldId) {
            case 1: {
                this.uploadId = (String) o;
                break;
            }
            case 2: {
                this.path = (String) o;
                break;
            }
            case 3: {
                this.url = (String) o;
                break;
            }
            case 4: {
                this.etag = (String) o;
                break;
            }
            case 5: {
                this.md5 = (String) o;
                break;
            }
            case 6: {
                this.size = (Long) o;
                break;
            }
            case 7: {
                this.contentType = (String) o;
                break;
            }
        }
    }
}
