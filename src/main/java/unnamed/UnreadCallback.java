package unnamed;

/** An UnreadListener that is also told whether the change mentions the user. */
public interface UnreadCallback extends UnreadListener {
    void onUnreadChanged(String bizId, boolean mention);
}
