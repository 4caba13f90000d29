package unnamed;

/**
 * The pushed news that someone answered a meeting ding: the ding, who, their answer (an operation
 * state for the user's own), and the meeting's counts of positive answers and of no answer.
 */
public class MeetingStatusChanged {
    public String dingId;
    public String uid;
    public Integer status = 0;
    public Integer positiveStatusCount;
    public Integer unResponseStatusCount;
}
