package unnamed;

/** The avatar row of the name-card editor: the picture's media id and the holder's name; a tap picks a new picture. */
public class AvatarItem implements ViewTypeResolver {
    public String mediaId;
    public String name;
    public NameCardItemContract.ActionListener actionListener;

    @Override
    public int getViewType(ViewHolderFactory factory) {
        return NameCardViewHolderFactory.TYPE_AVATAR;
    }
}
