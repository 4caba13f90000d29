/*
 * Per-project cache entry; a positive feed count outranks a notice dot.
 */
package unnamed;

public final class ProjectRedDotData {
    public FeedNoticeItem feedDot;
    public NoticeDot noticeDot;
}
