package unnamed;

/**
 * A share sheet bound to a page: it offers the share targets for the page's content.
 */
public interface ShareManagerInterface {
    /** Told when a share from the sheet is done. */
    interface ShareCompleteListener {
    }
}
