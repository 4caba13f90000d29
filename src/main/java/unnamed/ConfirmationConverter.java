package unnamed;

/** Turns a pushed confirmation of a ding into the confirm event that the ding screens hear. */
public final class ConfirmationConverter {
    private ConfirmationConverter() {
    }

    /** Null for null; a missing count or state is 0. */
    public static DingConfirmEvent fromIdl(ConfirmationChange change) {
        if (change == null) {
            return null;
        }
        DingConfirmEvent event = new DingConfirmEvent();
        event.dingId = ValueUtils.parseOrDefault(change.dingId, 0L);
        event.status = ValueUtils.parseOrDefault(change.confirmStatus, 0);
        event.count = ValueUtils.parseOrDefault(change.unconfirmedCount, 0);
        return event;
    }
}
