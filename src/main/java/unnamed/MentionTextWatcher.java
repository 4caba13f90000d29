package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.alibaba.android.dingtalk.circle.widget.mentioneditor.CircleMentionEditText;
import com.alibaba.android.dingtalk.feedscore.idl.objects.Range;

import java.util.Iterator;

/**
 * Keeps the editor's topic ranges on their text: an edit before a range moves it, an edit that
 * cuts into a range drops it, so it is plain text from then on.
 */
public final class MentionTextWatcher implements TextWatcher {
    private final CircleMentionEditText editText;

    public MentionTextWatcher(CircleMentionEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        RangeManager manager = editText.getRangeManager();
        if (manager == null || manager.ranges == null) {
            return;
        }
        int end = start + before;
        int delta = count - before;
        Iterator<Range> it = manager.ranges.iterator();
        while (it.hasNext()) {
            Range range = it.next();
            if (range == null || range.getTo() <= start) {
                continue;
            }
            if (range.getFrom() >= end) {
                range.shift(delta);
            } else {
                if (range == manager.selectedRange) {
                    manager.selectedRange = null;
                }
                it.remove();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
