/*
 * Mirrors the text of input fields, keyed by view id, by applying each edit given as start, before
 * and count to the stored string. It returns that text salted with a random string and passed
 * through VerifyIdentityUtils.encryptPassword. The concurrent map lets edits and reads happen on
 * different threads.
 */
package unnamed;

import com.alipay.android.app.safepaybase.EncryptRandomType;
import com.mybank.android.phone.common.utils.VerifyIdentityUtils;
import com.pnf.dex2jar9;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 支持输入框key-value映射表
 *
 */
public final class TextBuffer {
    public Map<Integer, String> textById = new ConcurrentHashMap<Integer, String>();

    /**
     * 更新输入框文本数据
     *
     * @param viewId
     * @param inputText
     * @param start
     * @param before
     * @param count
     */
    public final void applyTextChange(int viewId, String inputText, int start, int before,
                                      int count) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        String oldContent = textById.get(viewId);
        if (oldContent == null) {
            oldContent = "";
        }

        // If any index is out of range, substring throws, the Throwable is swallowed and the
        // stored text stays as it was.
        try {
            // The before characters at start are replaced by count new characters taken from
            // inputText. Old "abc" with start 1, before 1, count 2 and inputText "axyc" gives "a"
            // + "xy" + "c", which is "axyc".
            String left = oldContent.substring(0, start);
            String right = oldContent.substring(start + before, oldContent.length());
            String after = inputText.substring(start, start + count);

            oldContent = left + after + right;
            textById.put(viewId, oldContent);
        } catch (Throwable tr) {
        }

    }

    /**
     * 获取加密输入内容
     *
     * @param viewId
     * @param randomStr
     * @param encryptRandomType
     * @return
     */
    public final String getEncryptedText(int viewId, String randomStr, EncryptRandomType encryptRandomType) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        // 获取全部有效文本内容
        String allText = textById.get(viewId);
        // An unknown view id returns an empty string with no salt or encryption. Otherwise
        // randombefore prepends the random string, and any other type, null included, appends it.
        if (allText == null) {
            allText = "";
        } else {
            if (encryptRandomType == EncryptRandomType.randombefore) {
                allText = randomStr + allText;
            } else {
                allText += randomStr;
            }
            allText = VerifyIdentityUtils.encryptPassword(allText);
        }

        return allText;
    }
}
