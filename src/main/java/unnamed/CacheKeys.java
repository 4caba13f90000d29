package unnamed;

/** Cache keys of resources: the address without its fragment. */
public final class CacheKeys {
    private CacheKeys() {
    }

    public static String fromUrl(String url) {
        if (url == null) {
            return "";
        }
        int hash = url.indexOf('#');
        return hash >= 0 ? url.substring(0, hash) : url;
    }
}
