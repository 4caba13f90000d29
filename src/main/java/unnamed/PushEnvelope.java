package unnamed;

import java.util.List;

/** A pushed package of one topic: its request id and its items. */
public class PushEnvelope {
    public String requestId;
    public List<PushItem> items;
}
