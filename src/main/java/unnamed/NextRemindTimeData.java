package unnamed;

/** When a ding reminds next (ms), as a push gives it. */
public class NextRemindTimeData {
    public long dingId;
    public long remindTime;
    public int type;
}
