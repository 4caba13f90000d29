package unnamed;

/** The result of SearchInterface.searchByUuid. */
public class UuidSearchResult {
}
