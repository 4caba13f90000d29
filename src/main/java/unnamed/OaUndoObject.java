package unnamed;

/** The count of the work tab's to-do items, as last seen. */
public final class OaUndoObject {
    public int total;
    public long orgId;
}
