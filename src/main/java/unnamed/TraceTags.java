package unnamed;

/**
 * Tags of the performance traces that the contact screens start.
 */
public final class TraceTags {
    /** Loading the group list offered by the add-to-group screen. */
    public static final String LOAD_GROUP = "contact_load_group";

    private TraceTags() {
    }
}
