package unnamed;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

public final class ConfStringUtils {

    /**
     * 使用指定分隔符连接多个字符串
     *
     * @param joiner 分隔符, 可为空. 为空时不加分隔符
     * @param words  待连接的字符串集合
     * @return 加入分隔符的字符串
     */
    public static String join(String joiner, String[] words) {
        // A null or empty array gives "".
        if (words == null || words.length == 0) {
            return "";
        }

        DDStringBuilder buffer = DDStringBuilderProxy.getDDStringBuilder();

        boolean separate = false;
        for (String word : words) {
            // The separator goes only between words, so join(",", {"a","b","c"}) gives "a,b,c". A
            // null joiner simply concatenates them.
            if (separate && joiner != null) {
                buffer.append(joiner);
            }
            buffer.append(word);
            separate = true;
        }
        return buffer.toString();
    }

    /**
     * 将多个字符串连接在一起
     *
     * @param words 待连接的字符串
     * @return 连接完成的字符串
     */
    public static String concat(String... words) {
        // With no words, returns "".
        if (words == null || words.length == 0) {
            return "";
        }

        DDStringBuilder buffer = DDStringBuilderProxy.getDDStringBuilder();
        for (String word : words) {
            buffer.append(word);
        }
        return buffer.toString();
    }

    public static boolean equalsNullSafe(String src, String dest) {
        // Both null is true, and exactly one null is false.
        return src == dest || (src != null && dest != null && src.equals(dest));
    }

    public static boolean equalsIgnoreCaseNullSafe(String o1, String o2) {
        // Same null handling as equalsNullSafe, but the comparison ignores case.
        return o1 == o2 || (o1 != null && o2 != null && o1.equalsIgnoreCase(o2));
    }

    /**
     * Checks if a String is empty ("") or null.
     * <p>
     * <pre>
     * StringUtils.isEmpty(null)      = true
     * StringUtils.isEmpty("")        = true
     * StringUtils.isEmpty(" ")       = false
     * StringUtils.isEmpty("bob")     = false
     * StringUtils.isEmpty("  bob  ") = false
     * </pre>
     *
     * @param str the String to check, may be null
     * @return <code>true</code> if the String is empty or null
     */
    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }


}
