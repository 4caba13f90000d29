package unnamed;

/** Why an org could not be created: the server's code, its message and, for a taken name, where to apply to join. */
public class OrgCreateError {
    public String code;
    public String message;
    public String applyUrl;
}
