/*
 * Holds the list of text ranges of an editor, plus the range picked by backspace handling in
 * selectedRange. findRange returns the first range, in insertion order, whose contains check
 * accepts the given selection, or null. Because ranges is public and may be set to null, getRanges
 * and addRange first recreate an empty list.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.Range;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 范围管理器
 */

public class RangeManager {
    /**
     * 范围列表
     */
    public ArrayList<Range> ranges = new ArrayList<>();

    /**
     * 选中的范围
     */
    public Range selectedRange;

    /**
     * 获取范围列表，必要时先初始化
     *
     * @return 拿到范围
     */
    public final ArrayList<? extends Range> getRanges() {
        ensureRanges();
        return ranges;
    }

    /**
     * 添加range
     *
     * @param range 新的范围
     */
    public final <T extends Range> void addRange(T range) {
        ensureRanges();
        // Duplicates are not checked; a range added twice is stored twice, and findRange returns
        // its first copy.
        ranges.add(range);
    }

    /**
     * 范围列表为空时初始化
     */
    public void ensureRanges() {
        if (ranges == null) {
            ranges = new ArrayList<Range>();
        }
    }

    /**
     * 通过选中的范围拿到对应的范围
     *
     * @param currentSelectionStart 开始
     * @param currentSelectionEnd   结束
     * @return 范围的描述
     */
    public final Range findRange(int currentSelectionStart, int currentSelectionEnd) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (ranges != null) {
            Iterator<Range> it = this.ranges.iterator();
            while (it.hasNext()) {
                Range range = it.next();
                // Null entries in the list are skipped instead of failing the search.
                if (range != null && range.contains(currentSelectionStart, currentSelectionEnd)) {
                    return range;
                }
            }
        }
        return null;
    }
}
