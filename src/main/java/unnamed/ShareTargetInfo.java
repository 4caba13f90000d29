package unnamed;

/**
 * The conversation that a share goes to.
 */
public class ShareTargetInfo {
    public String targetId;
}
