package unnamed;

/** The back end's bound on an organization's distributed mail addresses: a, the largest limit an admin may set. */
public class LimitInfoResult {
    public Integer a;
}
