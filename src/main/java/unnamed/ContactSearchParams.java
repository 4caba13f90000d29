package unnamed;

/** The query of SearchInterface.searchContacts. */
public class ContactSearchParams {
}
