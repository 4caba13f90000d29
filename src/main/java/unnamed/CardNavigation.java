package unnamed;

/** Navigation of a name-card pager. */
public final class CardNavigation {

    private CardNavigation() {
    }

    /** What a card pager is given to move between its cards. */
    public interface Navigator {
    }
}
