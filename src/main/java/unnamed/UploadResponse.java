package unnamed;

/**
 * What an upload gives back: the media id of the stored file, the id that needs authorisation to
 * read it, and its address.
 */
public class UploadResponse {
    public String mediaId;
    public String authMediaId;
    public String mediaUrl;
}
