package unnamed;

/** Fetches the bytes a URL names for the layout engine; null when this downloader can't. */
public interface EngineCore {

    byte[] download(String url);
}
