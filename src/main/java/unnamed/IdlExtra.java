package unnamed;

/** Extra flags of an org creation request. */
public class IdlExtra {
    public boolean experienceMode;
}
