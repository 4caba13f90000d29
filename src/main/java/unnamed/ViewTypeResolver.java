package unnamed;

/** A list item that tells its view type through the list's holder factory. */
public interface ViewTypeResolver {
    int getViewType(ViewHolderFactory factory);
}
