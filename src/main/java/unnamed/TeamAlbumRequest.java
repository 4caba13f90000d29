package unnamed;

/** Asks for an organisation's team album. */
public class TeamAlbumRequest {
    public long orgId;
}
