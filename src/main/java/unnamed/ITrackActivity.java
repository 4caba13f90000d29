/*
 * Implemented by tracking pages; TrackManager hides or removes its entrances while one is resumed.
 */
package unnamed;

public interface ITrackActivity {
    /**
     * 该Activity是否可跟踪
     */
    public boolean isTrackable();
}
