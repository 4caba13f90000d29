package unnamed;

import java.util.List;

/** The outcome of the checks before an upload: 0 fine, 1 names conflict, 2 too large for the space. */
public class UploadCheckResult {
    public int status;
    public String spaceId;
    public List<String> conflictFiles;
    public List<String> uploadFiles;
}
