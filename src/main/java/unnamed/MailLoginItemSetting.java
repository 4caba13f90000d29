package unnamed;

/** The drawer's mail row shown while no mailbox is logged in. */
public class MailLoginItemSetting extends ItemSetting {
    public boolean showRedDot;
    public boolean needLogin;

    public MailLoginItemSetting(String id, String name, int color) {
        super(id, name, color);
    }
}
