package unnamed;

/** A space with the organisation it belongs to, as a space lookup answers it. */
public class SpaceOrgRecord {
    public String spaceId;
    public String orgId;
    /** The kind of space, by the name it belongs to ("personal", "org", ...) or a number. */
    public String spaceType;
    public String name;
}
