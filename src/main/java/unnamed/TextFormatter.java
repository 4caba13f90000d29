/*
 * String helpers: a cached abbreviation of person names, a null-or-empty test, concatenation,
 * turning http and https URLs into file URLs, and replacing "@uid " mentions with names.
 * abbreviateName first strips dots and commas. It then picks one of three rules by which pattern
 * the cleaned name matches, and stores the result in a static map keyed by the unchanged input.
 * replaceAtMentions builds a regex from the map's uids and uses concat for each piece.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class TextFormatter {
    /**
     * Letters, then whitespace, then letters and whitespace, as in "John Ronald Smith"; a digit or
     * any other symbol anywhere makes it fail.
     */
    private static final Pattern nameWithSpacePattern = Pattern.compile("[a-zA-Z]+[\\s]+[a-zA-Z\\s]+");
    private static final Pattern singleWordPattern = Pattern.compile("[a-zA-Z]+");

    /**
     * Every distinct non-empty input adds an entry that is never removed, keyed by the original
     * untrimmed string.
     */
    private static HashMap<String, String> nameCache = new HashMap<>(255);

    /**
     * 人名缩写
     * @param originName
     * @return
     */
    public static String abbreviateName(final String originName) {
        // Null and empty input are returned as given and never cached.
        if (TextUtils.isEmpty(originName)) {
            return originName;
        } else if (nameCache.containsKey(originName)) {
            // 缓存缩写后的人名
            return nameCache.get(originName);
        } else {
            // 干掉多余的字符
            String tmpName = originName.trim().replace(".", "").replace(",", "");
            if (nameWithSpacePattern.matcher(tmpName).matches()) {
                // 包含空格和英文字符组成
                String[] nameSplits = tmpName.split("\\s+");
                if (nameSplits.length > 1) {

                    String firstNamePart = nameSplits[0];
                    // Only the first two words are used: "John Ronald Smith" becomes "JR", keeping
                    // each first letter's case.
                    String lastNamePart = nameSplits[1];

                    if (firstNamePart.length() > 1) {
                        firstNamePart = firstNamePart.substring(0, 1);
                    }
                    if (lastNamePart.length() > 1) {
                        lastNamePart = lastNamePart.substring(0, 1);
                    }

                    tmpName = firstNamePart;
                    tmpName += lastNamePart;
                }
            } else if (singleWordPattern.matcher(tmpName).matches()) {
                // 只有英文字符组成的单词
                if (tmpName.length() > 2) {
                    // "Smith" becomes "Sm"; words of one or two letters are kept whole.
                    tmpName = tmpName.substring(0, 2);
                }
            } else {
                // 其它情况，比如包含数字、中文字符、特殊字符、表情等等，默认以最后一个单词为准
                final String[] nameSplits = tmpName.split("\\s+");
                final int lastPartTmpNameIndex = nameSplits.length - 1;
                if (lastPartTmpNameIndex >= 0) {
                    // For "Bob 123" the last word "123" is chosen, and the step below trims it to
                    // "23".
                    tmpName = nameSplits[lastPartTmpNameIndex];
                }

                if (tmpName.length() > 2) {
                    tmpName = tmpName.substring(tmpName.length() - 2, tmpName.length());
                }
            }

            // 缓存最终的人名缩写
            nameCache.put(originName, tmpName);
            return tmpName;
        }
    }

    public static boolean isBlank(String text) {
        // Unlike TextUtils.isEmpty on spaces, whitespace such as " " is not blank here; only null
        // and "" are.
        return text == null || "".equals(text);
    }

    public static String concat(String... params) {
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        for (String param:params) {
            sb.append(param);
        }
        return sb.toString();
    }
    
    /**
     * converts http url to file scheme
     * 当url为空时，则不会替换
     * @param url
     * @return
     */
    public static String toFileUrl(String url) {
        String rc = url;
        if (!TextUtils.isEmpty(url)) {
            rc = url.replace("http://", "file://").replace("https://", "file://");
        }
        return rc;
    }
    
    /**
     * 将内容中的"@uid "替换为"@名字 "
     *
     * @param scrContent
     * @param atUids
     * @return
     */
    public static String replaceAtMentions(final String scrContent, Map<Long, String> atUids) {
        String originContent = scrContent;
        if (atUids != null && atUids.size() > 0) {
            // Builds an alternation such as "(@12 |@34 )" from the map keys; the keys are numbers,
            // so their text needs no regex escaping.
            DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder().append("(");
            Iterator<Map.Entry<Long, String>> iter = atUids.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Long, String> entry = iter.next();
                Long uid = entry.getKey();
                builder.append(concat("@", String.valueOf(uid), " "));
                builder.append("|");
            }
            
            // 删除最后一个"|"；保留一个")"
            builder.delete(builder.length() - 1, builder.length());
            builder.append(")");
            Pattern atTextPattern = Pattern.compile(builder.toString());
            Matcher atTextMatcher = atTextPattern.matcher(originContent);
            while (atTextMatcher.find()) {
                String textToReplace = atTextMatcher.group();
                // Removing "@" and the space from a match like "@12 " gives 12, which is a key
                // because the pattern lists only keys.
                Long uid = Long.valueOf(textToReplace.replace("@", "").replace(" ", ""));
                // The matcher keeps scanning the original text while replace rewrites every copy
                // in the new string, so a uid mentioned twice is replaced on the first find and
                // the second find changes nothing.
                originContent = originContent.replace(textToReplace, concat("@", atUids.get(uid), " "));
            }
        }
        return originContent;
    }
}
