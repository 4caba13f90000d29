package unnamed;

/** Told which business's notices changed. */
public interface UnreadListener {
    void onBizChanged(String bizId);
}
