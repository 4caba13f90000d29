package unnamed;

import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;

/**
 * One emotion of a sticker package as its grid shows it: the emotion and its type (2 is an
 * animated one).
 */
public class EmotionItem {
    public final EmotionDetailObject detail;
    public final int type;

    public EmotionItem(EmotionDetailObject detail) {
        this.detail = detail;
        Object t = detail == null ? null : detail.type;
        this.type = t instanceof Number ? ((Number) t).intValue() : 0;
    }
}
