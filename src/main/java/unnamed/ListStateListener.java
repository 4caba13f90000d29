package unnamed;

/** What a customer list tells its screen: the user's rights in the customer app once loaded, and a new title. */
public interface ListStateListener {
    void onPermissionLoaded(CustomerPermission permission);

    void onTitleChanged(String title);
}
