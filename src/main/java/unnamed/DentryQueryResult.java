package unnamed;

/** The back end's answer to a query of entries: a code, a message and the entries found. */
public class DentryQueryResult {
    public Long code;
    public String message;
    public Data data;

    /** The answer's data. */
    public static class Data {
        public DentryListResult result;
    }
}
