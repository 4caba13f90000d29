package unnamed;

/**
 * Whether the organisation skin may be applied; on unless turned off.
 */
public class SkinSwitch {
    public boolean enabled = true;
}
