package unnamed;

import java.util.List;

/** The back end's list of recently used files: whether it answered, its message, the files and whether more follow. */
public class RecentFileListModel {
    public Boolean success;
    public String message;
    public List<SpaceDentry> files;
    public Boolean hasMore;
}
