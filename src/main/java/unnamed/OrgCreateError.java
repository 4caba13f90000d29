package unnamed;

/** Why an org could not be created: the server's code (a), its message (b) and, for a taken name, where to apply to join (c). */
public class OrgCreateError {
    public String a;
    public String b;
    public String c;
}
