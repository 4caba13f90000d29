package unnamed;

/** The back end's answer to playing a space file's media: a code, a message, the address and the media type. */
public class PlayMediaResult {
    public String code;
    public String message;
    public String url;
    public String mediaType;
}
