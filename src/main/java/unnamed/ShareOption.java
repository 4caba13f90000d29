package unnamed;

/**
 * Which targets a share sheet offers: the app's own conversations, and the extra targets.
 */
public class ShareOption {
    public boolean showDingtalk = true;
    public boolean showExtra = true;
}
