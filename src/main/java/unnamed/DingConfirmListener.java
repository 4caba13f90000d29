package unnamed;

/** Hears that a ding was confirmed, by a receiver or by the user. */
public interface DingConfirmListener {
    void onDingConfirmed(DingConfirmEvent event);
}
