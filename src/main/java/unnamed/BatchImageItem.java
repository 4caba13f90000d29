package unnamed;

/** One picture of a batch to send: its (compressed) URL, its original's, and whether the original goes (1). */
public class BatchImageItem {
    public String url;
    public String originUrl;
    public int sendOrigin;
}
