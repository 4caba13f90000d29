package unnamed;

/** An organisation's team album: its space and album ids, or else the page that sets it up. */
public class TeamAlbumInfo {
    public int code;
    public String message;
    public String albumId;
    public String spaceId;
    public String url;
}
