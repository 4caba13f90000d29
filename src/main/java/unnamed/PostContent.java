/*
 * Holds the body of a post: a content type, text and the optional photo set, video, link,
 * location, attachment, share timestamp and album, each set by decode under its field id.
 * Post.toSNPost reads all of these except shareInfo and album.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class PostContent implements MsgPackDecodable {
    @FieldId(1)
    public Integer contentType;
    @FieldId(2)
    public String text;
    @FieldId(3)
    public PhotoSet photos;
    @FieldId(4)
    public PostVideo video;
    @FieldId(5)
    public LinkContent link;
    @FieldId(6)
    public GeoContent geo;
    @FieldId(7)
    public PostAttachmentModel attachment;
    @FieldId(8)
    public Timestamp shareInfo;
    @FieldId(9)
    public Album album;

    /**
     * Any nested model can be absent, leaving its field null; toSNPost checks photos, video and
     * link itself and passes geo and attachment to their converters.
     */
    @Override
    public final void decode(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                this.contentType = (Integer) value;
                return;
            case 2:
                this.text = (String) value;
                return;
            case 3:
                this.photos = (PhotoSet) value;
                return;
            case 4:
                // Post.toSNPost reads its media ids, auth media, file data, size, duration,
                // dimensions and bitrate.
                this.video = (PostVideo) value;
                return;
            case 5:
                this.link = (LinkContent) value;
                return;
            case 6:
                this.geo = (GeoContent) value;
                return;
            case 7:
                this.attachment = (PostAttachmentModel) value;
                return;
            case 8:
                this.shareInfo = (Timestamp) value;
                return;
            case 9:
                this.album = (Album) value;
                return;
            default:
                return;
        }
    }
}
