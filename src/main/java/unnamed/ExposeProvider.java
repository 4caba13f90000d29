package unnamed;

/** One exposure to report: its key (reported once per key) and, when asked, the exposure itself. */
public interface ExposeProvider {
    String getKey();

    Expose getExpose();
}
