package unnamed;

/** One monitor event of the space module: where it happened, which call, and whether it succeeded. */
public class CSpaceMonitorInfo {
    public String scene;
    public String method;
    public String success;
}
