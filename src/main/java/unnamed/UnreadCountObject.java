package unnamed;

/** The number of unread dings. */
public class UnreadCountObject {
    public int count;

    public static UnreadCountObject fromIdl(UnreadCountModel model) {
        if (model == null) {
            return null;
        }
        UnreadCountObject object = new UnreadCountObject();
        object.count = model.count == null ? 0 : model.count;
        return object;
    }
}
