package unnamed;

/** The name and QR code address of a shared space file. */
public class QrShareInfo {
    public String name;
    public String url;
}
