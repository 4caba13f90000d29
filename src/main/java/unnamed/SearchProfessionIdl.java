package unnamed;

/** Wire model of a profession the search offers: its code and name. */
public final class SearchProfessionIdl {
    public String code;
    public String name;
}
