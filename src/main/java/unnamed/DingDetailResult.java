package unnamed;

/** A ding's detail as the server answers it: its receivers. */
public class DingDetailResult {
    public final DingReceiversModel receivers;

    public DingDetailResult(DingReceiversModel receivers) {
        this.receivers = receivers;
    }
}
