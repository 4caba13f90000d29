/*
 * Checks that the editor's range manager moves a tracked topic range when text is inserted before
 * it and leaves it alone when text is appended after it. A deletion that cuts into the range must
 * drop it rather than shrink it.
 */
package com.alibaba.android.dingtalk.circle.widget.mentioneditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.dingtalk.feedscore.idl.objects.Range;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleMentionEditTextTest {

    @Test
    public void topicRangesFollowEditsBeforeThemAndDropWhenCutInto() {
        CircleMentionEditText editText = new CircleMentionEditText(RuntimeEnvironment.getApplication());
        editText.setText("say #topic# ok");
        // In "say #topic# ok" the topic spans indices 4 to 10; 11 is the exclusive end.
        Range topic = new Range(4, 11);
        editText.getRangeManager().ranges.add(topic);

        // Inserting three characters at 0 moves both ends by three: 4 becomes 7 and 11 becomes 14.
        editText.getText().insert(0, "hi ");
        assertEquals(7, topic.getFrom());
        assertEquals(14, topic.getTo());

        editText.getText().append("!");
        assertEquals(7, topic.getFrom());

        // Removing index 9 falls inside 7..14, so the range must be removed from the list
        // entirely.
        editText.getText().delete(9, 10);
        assertTrue(editText.getRangeManager().ranges.isEmpty());
    }
}
