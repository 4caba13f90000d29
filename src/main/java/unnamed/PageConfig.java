package unnamed;

/** Which members the video pages show: self always; members being called only when asked. */
public final class PageConfig {
    public boolean includeSelf = true;
    public boolean includeInviting;

    public static PageConfig getDefault() {
        return new PageConfig();
    }
}
