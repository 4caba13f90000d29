package unnamed;

/** The avatar media id that a member added by hand is sent with (none of its own). */
public final class IdentityDefaults {
    public static final String DEFAULT = "";

    private IdentityDefaults() {
    }
}
