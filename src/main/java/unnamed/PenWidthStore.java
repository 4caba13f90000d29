/*
 * Stores the pen width level in DomainPrefs under doc_pen_width with a default of 2, and maps a
 * level to pixels through a table of dp values that is filled on first use.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;

import com.alibaba.doraemon.Doraemon;

/**
 *用户手写笔的粗细尺寸的首选值。
 */
public final class PenWidthStore {
    private static SparseIntArray penWidthMap = new SparseIntArray();
    public static int getPenWidthPixels(int penWidth) {
        Context context = Doraemon.getContext();
        if ((penWidthMap == null || penWidthMap.size() == 0) && (penWidthMap == null || penWidthMap.size() == 0))
        {
            penWidthMap.put(1, 3);
            penWidthMap.put(2, 4);
            penWidthMap.put(3, 6);
            penWidthMap.put(4, 8);
        }
        // Levels 1 to 4 map to 3, 4, 6 and 8 dp, and any other level falls back to 4 dp, so the
        // default level 2 and an unknown level 7 give the same width.
        return  DensityUtils.dpToPx(context, penWidthMap.get(penWidth, 4));
    }
    //用户的手写笔粗细的首选项
    public static void setPenWidth(int penWidth) {
        DomainPrefs.putInt("doc_pen_width", penWidth);
    }

    //获取用户手写笔粗细首选项
    public static int getPenWidth() {
        return DomainPrefs.getInt("doc_pen_width", 2);
    }
}
