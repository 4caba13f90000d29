package unnamed;

/**
 * A share session's id (a) and the engine's information on it (b).
 */
public class LocalShareInfo {
    public String a;
    public String b;
}
