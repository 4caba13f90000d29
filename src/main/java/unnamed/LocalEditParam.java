package unnamed;

/** A space file to edit with an app of this device. */
public class LocalEditParam {
    public String spaceId;
    public String fileId;
    public String fileName;
    public String localPath;
}
