package unnamed;

/**
 * A share session's id and the engine's information on it.
 */
public class LocalShareInfo {
    public String shareSession;
    public String info;
}
