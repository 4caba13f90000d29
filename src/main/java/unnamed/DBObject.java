package unnamed;

/** An object the app works with that is stored as a database row: it turns into that row. */
public interface DBObject {
    DBEntity toEntity();
}
