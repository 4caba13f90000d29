package unnamed;

/** The payload of a push that tells a web page's QR code was scanned: the scan's info for the page. */
public class QrScanContent {
    public String info;
}
