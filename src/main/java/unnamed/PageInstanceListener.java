package unnamed;

/** Told when a multi-page mini app shows another of its pages. */
public interface PageInstanceListener {
    void onPageInstanceChanged(MiniPageInstance pageInstance);
}
