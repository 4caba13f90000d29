package unnamed;

/** The storage of one cloud space: its id, the bytes used and the bytes it may hold. */
public class SpaceCapacity {
    public String spaceId;
    public Long used;
    public Long total;
}
