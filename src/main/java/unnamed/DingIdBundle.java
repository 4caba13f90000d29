package unnamed;

import java.util.List;

/** A pushed batch change of dings' operation state: the ding ids and the new state (normal, deleted, cleared). */
public class DingIdBundle {
    public List<Long> ids;
    public int operationStatus;
}
