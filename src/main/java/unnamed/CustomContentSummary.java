package unnamed;

/** What the list shows of a custom message element: its summary. */
public final class CustomContentSummary {
    public String summary;
}
