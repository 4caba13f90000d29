package unnamed;

/**
 * What renders a conference page in the pager.
 */
public interface ViewHandle {
}
