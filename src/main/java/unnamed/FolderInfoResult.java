package unnamed;

/** The back end's answer about a folder: whether the team album guide is to be shown. */
public class FolderInfoResult {
    public Boolean teamAlbumGuide;
}
