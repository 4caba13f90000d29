package unnamed;

import java.util.Map;

/** The cookies that the server hands the app's web views for one domain and path. */
public class CookieEntry {
    public String domain;
    public String path;
    public String expires;
    public boolean secure;
    public Map<String, String> values;
}
