package unnamed;

/**
 * An organisation's entry state from the ads service: whether it is on, and its badge and red dot.
 */
public class OrgInfo {
    public boolean enabled;
    public boolean hasBadge;
    public boolean hasNew;
    public int badgeCount;
    public boolean showRedDot;
}
