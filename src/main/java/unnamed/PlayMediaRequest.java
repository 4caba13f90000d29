package unnamed;

/** Asks to play a space file as "video", "audio" or "file". */
public class PlayMediaRequest {
    public String spaceId;
    public String fileId;
    public String mediaType;
}
