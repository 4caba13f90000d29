package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.alibaba.android.dingtalk.feedscore.idl.objects.CircleTopicRange;
import com.alibaba.android.dingtalk.feedscore.idl.objects.Range;
import org.junit.Test;

/** The post editor's topic ranges: a caret or selection finds the topic it touches, and nothing outside. */
public class RangeManagerTest {

    @Test
    public void findRangeHitsTheTopicUnderTheCaretOnly() {
        RangeManager manager = new RangeManager();
        manager.ranges = null;
        Range first = new CircleTopicRange(2, 8);
        Range second = new CircleTopicRange(10, 15);
        manager.addRange(first);
        manager.addRange(second);

        assertSame(first, manager.findRange(8, 8));
        assertSame(second, manager.findRange(11, 14));
        assertNull(manager.findRange(9, 9));
        assertNull(manager.findRange(7, 11));
    }
}
