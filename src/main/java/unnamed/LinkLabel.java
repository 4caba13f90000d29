package unnamed;

/** A label with the page it links to (the manual-check value page of the beacon device list). */
public final class LinkLabel {
    public String linkUrl;
    public String valueLabel;
}
