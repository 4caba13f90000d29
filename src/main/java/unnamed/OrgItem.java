package unnamed;

/** The organisation row of the name-card editor: its value is "name|id"; a tap opens the organisation picker. */
public class OrgItem extends InputItem {
    public NameCardItemContract.ActionListener actionListener;

    @Override
    public int getViewType(ViewHolderFactory factory) {
        return NameCardViewHolderFactory.TYPE_ORG_INPUT;
    }
}
