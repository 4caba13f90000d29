package unnamed;

import java.util.List;

/** The server's answer to a ding sent again: the receivers it reached. */
public class RemindAgainModel {
    public List<Long> receiverUids;
}
