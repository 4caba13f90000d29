package unnamed;

import com.alibaba.android.dingtalkim.base.model.EmotionDetailObject;

import java.util.List;

/** A sticker package's detail page as the back end sends it, with its stickers. */
public class EmotionPackageInfo {
    public long packageId;
    public String name;
    public String shortDesc;
    public String imageUrl;
    public String copyright;
    public String declare;
    public int state;
    /** The package's stickers as sent. */
    public List<EmotionDetailObject> emotions;
    /** The stickers as the detail page shows them. */
    public transient List<EmotionItem> emotionItems;
}
