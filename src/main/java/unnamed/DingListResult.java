package unnamed;

import java.util.List;

/** The dings that the server found by id: those received and those sent. */
public class DingListResult {
    public List<DingPushObject> receivedDings;
    public List<DingReceivedSend> sentDings;
}
