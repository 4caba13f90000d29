package unnamed;

/** The pushed news that the user marked a ding as followed, or stopped following it. */
public class FocusStatusObject {
    public Long dingId = 0L;
    public Boolean focused = Boolean.FALSE;

    public FocusStatusObject() {
    }

    public FocusStatusObject(FocusStatusChanged changed) {
        if (changed != null) {
            dingId = ValueUtils.parseOrDefault(changed.dingId, 0L);
            focused = Boolean.TRUE.equals(changed.isFocus);
        }
    }
}
