package unnamed;

/** Names shared by the scan screens. */
public final class ScanConstants {
    /** The broadcast that closes every open scan screen. */
    public static final String ACTION_FINISH_SCAN = "com.taobao.ma.action.FINISH_SCAN";
    /** The extra naming the screen a document scan was started from. */
    public static final String EXTRA_NAV_FROM = "nav_from";

    private ScanConstants() {
    }
}
