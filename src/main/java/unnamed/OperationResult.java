package unnamed;

/** The back end's answer to a change: a, whether it was made. */
public class OperationResult {
    public boolean a;
}
