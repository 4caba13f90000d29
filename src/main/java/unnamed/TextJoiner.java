package unnamed;

import java.util.Iterator;

/** Joins texts: with a separator ({@link #on}), or end to end ({@link #join(Object...)}). */
public final class TextJoiner {

    private final String separator;

    private TextJoiner(String separator) {
        this.separator = separator;
    }

    public static TextJoiner on(String separator) {
        return new TextJoiner(separator);
    }

    /** The parts' texts, end to end; a null part counts as "null". */
    public static String join(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** The parts' texts with the separator between them. */
    public String join(Iterable<?> parts) {
        StringBuilder sb = new StringBuilder();
        Iterator<?> it = parts.iterator();
        while (it.hasNext()) {
            sb.append(it.next());
            if (it.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }
}
