package unnamed;

/** The root view that a template render fills. */
public class RootViewHolder {
}
