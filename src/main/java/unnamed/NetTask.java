/*
 * Sends one HTTP GET and hands the outcome to a callback on a new thread. execute starts the
 * thread, which runs fetch. fetch copies the request headers onto an HttpURLConnection, then reads
 * the status, the first value of each response header under a lower-case name, and the whole body,
 * and then disconnects. Any IOException or RuntimeException on the way becomes onError with
 * ERROR_NETWORK. Otherwise onResponse gets the filled NetResponse, whatever its status.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/** Runs one request on a background thread; the callback hears the response or the error there. */
public final class NetTask {

    public interface Callback {
        void onResponse(NetResponse response);

        void onError(int errCode, String errMsg);
    }

    /** The error code of a request that did not get a response. */
    public static final int ERROR_NETWORK = -2;

    private final NetRequest request;
    private final Callback callback;

    public NetTask(NetRequest request, Callback callback) {
        this.request = request;
        this.callback = callback;
    }

    /**
     * Each call starts its own thread, so calling twice sends the request twice. The callback runs
     * on that thread, not on the caller's.
     */
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                NetResponse response;
                try {
                    response = fetch();
                } catch (IOException | RuntimeException e) {
                    callback.onError(ERROR_NETWORK, String.valueOf(e.getMessage()));
                    return;
                }
                // This call sits outside the try, so an exception thrown by onResponse is not
                // turned into onError.
                callback.onResponse(response);
            }
        }, "NetTask").start();
    }

    private NetResponse fetch() throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                // Headers must be set before getResponseCode connects, because setRequestProperty
                // throws once the connection is made.
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            NetResponse response = new NetResponse();
            response.statusCode = connection.getResponseCode();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && header.getValue() != null && !header.getValue().isEmpty()) {
                    response.headers.put(header.getKey().toLowerCase(java.util.Locale.US), header.getValue().get(0));
                }
            }
            // For an error status the body comes from the error stream, which can be null. In that
            // case body stays null and getContentLength falls back to the Content-Length header.
            InputStream in = response.statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                response.body = out.toByteArray();
            }
            return response;
        } finally {
            connection.disconnect();
        }
    }
}
