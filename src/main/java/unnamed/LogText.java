package unnamed;

import java.util.IllegalFormatException;

/**
 * Builds the text of a log line for the app's loggers: a format with its arguments when the first
 * part holds a format specifier, else the parts joined by spaces.
 */
final class LogText {
    private LogText() {
    }

    static String of(Object... parts) {
        if (parts == null || parts.length == 0) {
            return "";
        }
        if (parts.length > 1 && parts[0] instanceof String && ((String) parts[0]).indexOf('%') >= 0) {
            Object[] args = new Object[parts.length - 1];
            System.arraycopy(parts, 1, args, 0, args.length);
            if (args.length == 1 && args[0] instanceof Object[]) {
                args = (Object[]) args[0];
            }
            try {
                return String.format((String) parts[0], args);
            } catch (IllegalFormatException e) {
                // the text is still logged, joined below
            }
        }
        StringBuilder sb = new StringBuilder();
        append(sb, parts);
        return sb.toString();
    }

    private static void append(StringBuilder sb, Object[] parts) {
        for (Object part : parts) {
            if (part instanceof Object[]) {
                append(sb, (Object[]) part);
                continue;
            }
            if (part instanceof Throwable) {
                part = android.util.Log.getStackTraceString((Throwable) part);
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(part);
        }
    }
}
