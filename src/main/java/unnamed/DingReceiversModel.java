package unnamed;

import java.util.List;

/** The receivers of a ding, as the server lists them: those who confirmed it and those who have not. */
public class DingReceiversModel {
    public List<Long> confirmedUids;
    public List<Long> unconfirmedUids;
}
