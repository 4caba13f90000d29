package unnamed;

/** Ids of the entry positions that the app itself fills. */
public final class AdPositionIds {
    /** The project teams' space entry (the position registered as adCode73). */
    public static final String projectOrgSpace = AdCodes.adCode73;

    private AdPositionIds() {
    }
}
