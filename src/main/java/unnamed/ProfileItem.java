package unnamed;

/** One row of a profile page, as the profile presenter shows it. */
public final class ProfileItem {
}
