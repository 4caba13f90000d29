package unnamed;

/** The result of a ding operation: what the server answered. */
public class DingResultObject {
    public final Object result;

    public DingResultObject(Object result) {
        this.result = result;
    }
}
