package unnamed;

/** A member who opened or downloaded a file, with the back end's note of it. */
public class UidItem {
    public long userId;
    public String info;
}
