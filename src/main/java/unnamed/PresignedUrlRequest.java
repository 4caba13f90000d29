package unnamed;

/** Asks for a signed download address of a space file. */
public class PresignedUrlRequest {
    public long spaceId;
    public String fileId;
    public String type;
}
