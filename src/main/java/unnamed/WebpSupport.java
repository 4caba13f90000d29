package unnamed;

/** Whether WebP pictures are read through the WebP size probe: Android decodes WebP itself. */
public final class WebpSupport {
    private WebpSupport() {
    }

    public static boolean isEnabled() {
        return true;
    }
}
