package unnamed;

/** Who asks for a page's resource (the page's web view, a preload); a loader keeps it. */
public interface ResourceSource {
}
