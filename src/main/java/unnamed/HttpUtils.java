/*
 * Static helpers for HTTP responses and strings. readResponse picks the charset from Content-Type
 * and decides between the error body, an exception or the success body, which it unwraps from gzip
 * when needed. readStream then decodes the body in chunks and closes it. formatDate renders dates
 * in a fixed GMT+8 zone, and isBlank backs the blank checks.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;

public final class HttpUtils {

    private static boolean traceEnabled = true;
    private static boolean logEnabled = true;
    /**
     * Fixes formatDate's output zone regardless of the device's default time zone.
     */
    private static  final TimeZone GMT8_TIMEZONE = TimeZone.getTimeZone("GMT+8");


    public static String readResponse(HttpURLConnection conn) throws IOException {

        String ct = conn.getContentType();
        String charset = "UTF-8";
        // The charset defaults to UTF-8 and is taken from the first "charset" parameter. For
        // example, "application/json; charset=gbk" yields "gbk", while "charset=" with a blank
        // value keeps UTF-8.
        if (!HttpUtils.isBlank(ct)) {
            String[] as = ct.split(";");

            for (int i = 0; i < as.length; i++) {
                String a = as[i].trim();

                if (a.startsWith("charset")) {
                    // A limit of 2 keeps any further '=' characters inside the value.
                    String[] cs = a.split("=",2);

                    if (cs.length == 2 && !isBlank(cs[1])) {
                        charset = cs[1].trim();
                    }
                    break;
                }
            }
        }

        // Only a 400 response with an error stream returns its body. Every other status of 400 or
        // more, or a 400 without an error stream, throws, for example "500 Internal Server Error".
        if (conn.getResponseCode() >= 400) {
            if (conn.getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST) {

                InputStream err = conn.getErrorStream();
                if (err != null) {
                    return readStream(err, charset);
                }
            }
            throw new IOException(conn.getResponseCode() + " " + conn.getResponseMessage());

        } else {

            String encoding = conn.getContentEncoding();
            // Success bodies are read through GZIPInputStream when Content-Encoding is gzip.
            InputStream in = conn.getInputStream();
            // The encoding match is trimmed and case-insensitive. The GZIPInputStream constructor
            // reads the gzip header, so a bad header throws here and the raw stream is closed
            // before rethrowing.
            if ("gzip".equalsIgnoreCase(encoding == null ? null : encoding.trim())) {
                try {
                    in = new GZIPInputStream(in);
                } catch (IOException e) {
                    in.close();
                    throw e;
                }
            }
            return readStream(in, charset );
        }
    }

    /**
     * Reads 1024 chars at a time until read reports end of stream. The finally block closes the
     * stream on success or failure.
     */
    private static String readStream(InputStream in, String charset) throws IOException {
        try {
            Reader reader = new InputStreamReader(in, charset);

            StringBuilder result = new StringBuilder();
            char[] buff = new char[1024];

            int len;

            while ((len = reader.read(buff)) > 0) {
                result.append(buff, 0, len);
            }

            return result.toString();
        } finally {
            if (in != null)
                in.close();
        }
    }


    public static String formatDate(Date date) {
        // A new formatter per call, because SimpleDateFormat is not thread-safe and is not shared.
        // The output looks like "yyyy-MM-dd HH:mm:ss" in GMT+8.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        df.setTimeZone(GMT8_TIMEZONE);
        return df.format(date);
    }

    /**
     * Returns true for null, for an empty string, and for a string made only of whitespace.
     */
    private static boolean isBlank(String s) {
        if(s != null && s.length() != 0) {
            for(int i = 0; i < s.length(); ++i) {
                if(!Character.isWhitespace(s.charAt(i))) {
                    return false;
                }
            }
            return true;
        } else {
            return true;
        }
    }

    // 只检查前两个参数
    public static boolean allNotBlank(String... strArray) {
        boolean result = true;
        // Fewer than two arguments throw ArrayIndexOutOfBoundsException. For example, ("a", " ",
        // "x") returns false because the second argument is blank, and the third is never read.
        for (int i = 0; i < 2; i++) {
            String s = strArray[i];
            result &= !isBlank(s);
        }
        return result;
    }
}
