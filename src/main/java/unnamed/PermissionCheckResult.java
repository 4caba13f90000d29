package unnamed;

import java.util.List;

/** Whether space files may be forwarded to the chosen receivers, and the names of the files that may not. */
public class PermissionCheckResult {
    public boolean allowed;
    public List<String> deniedFiles;
}
