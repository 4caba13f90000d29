package unnamed;

/** A row of a database table as stored: it turns into the object the app works with. */
public interface DBEntity {
    DBObject toObject();
}
