package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the AR service's configuration (the recognition content that the AR engine is created
 * with) from the AR server, and downloads the other AR resources over HTTP.
 */
public final class ArConfigRequest {
    static final String CONFIG_URL = "https://ar.example/api/config/get";

    /** The configuration text; an HTTP failure throws. */
    public String fetchContent() throws IOException {
        return new String(download(CONFIG_URL), "UTF-8");
    }

    /** The body of a GET of url; a status other than 200 throws. */
    static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }
}
