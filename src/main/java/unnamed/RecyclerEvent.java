/*
 * Event describing a RecyclerView range from startPosition to endPosition and the two ItemHolder
 * instances involved; all fields are public and set by the caller.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

public final class RecyclerEvent extends BaseEvent {
    public RecyclerView recyclerView;
    public int startPosition;
    public int endPosition;
    public ItemHolder fromHolder;
    public ItemHolder toHolder;

    public RecyclerEvent(long eventId) {
        super(eventId);
    }
}
