package unnamed;

/** A space file to open for editing. */
public class EditArgs {
    public String spaceId;
    public String fileId;
    public String fileName;
    public String extension;
    public boolean readOnly;
    public boolean crypt;
}
