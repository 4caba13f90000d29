package unnamed;

/** The space file whose signed download address is asked for. */
public class DownloadUrlParam {
    public String spaceId;
    public String fileId;
    public String type;
}
