package unnamed;

/** The card at the top of a profile page, as the profile presenter shows it. */
public final class ProfileCard {
}
