package unnamed;

import com.alibaba.android.dingtalkim.models.EmotionPackageObject;

import java.util.List;

/** The sticker store's package list as the back end sends it: the list's version and its packages. */
public class StickerPackageListModel {
    public Long version;
    public List<EmotionPackageObject> packages;
}
