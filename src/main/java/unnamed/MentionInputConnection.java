/*
 * Wraps an editor's InputConnection so that backspace treats a mention or topic range in the text
 * as one unit. On a delete key press, the caret or selection is looked up among the ranges of the
 * editor's RangeManager. The first backspace inside a range selects the whole range and is
 * consumed; the next one is passed on to the wrapped connection. Soft keyboards that delete a
 * single character through deleteSurroundingText are routed into the same key path.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import com.alibaba.android.dingtalk.circle.widget.mentioneditor.CircleMentionEditText;
import com.alibaba.android.dingtalk.feedscore.idl.objects.CircleTopicRange;
import com.alibaba.android.dingtalk.feedscore.idl.objects.Range;
import com.pnf.dex2jar1;

public final class MentionInputConnection extends InputConnectionWrapper {
    private final CircleMentionEditText editText;
    private final RangeManager rangeManager;

    public MentionInputConnection(InputConnection target, boolean mutable, CircleMentionEditText editText) {
        super(target, true);
        this.editText = editText;
        // Read once at construction; editText must be non-null here or this line throws.
        this.rangeManager = editText.getRangeManager();
    }

    /**
     * 监听按键的KeyEvent
     */
    @Override
    public final boolean sendKeyEvent(KeyEvent event) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && rangeManager != null && editText != null) {  //回格键
                int currentSelectionStart = editText.getSelectionStart();
                int currentSelectionEnd = editText.getSelectionEnd();
                Range hitRange = rangeManager.findRange(currentSelectionStart, currentSelectionEnd);
                // Caret outside every range: clear the highlight flag and let the key act
                // normally.
                if (hitRange == null) {
                    editText.setSelected(false);
                    return super.sendKeyEvent(event);
                } else if (hitRange instanceof CircleTopicRange && (((CircleTopicRange) hitRange).getTagObject() == null)) {
                    //圈子topic没有选择，当做纯文本作普通处理
                    editText.setSelected(false);
                    // A topic with no chosen tag is still selected in full, from its end back to
                    // its start, but the key is passed on at once, without the two-press
                    // confirmation used for other ranges.
                    rangeManager.selectedRange = hitRange;
                    setSelection(hitRange.getTo(), hitRange.getFrom());
                    return super.sendKeyEvent(event);
                } else if (editText.isSelected() || currentSelectionStart == hitRange.getFrom()) {
                    // The View selected state of the editor serves as the "range already
                    // highlighted" flag set by the branch below. A second press, or a caret
                    // sitting at the range's start, passes the key on.
                    editText.setSelected(false);
                    return super.sendKeyEvent(event);
                } else {
                    // First press inside a range: highlight it, record it in selectedRange, and
                    // return true so the key is consumed and nothing is deleted yet.
                    editText.setSelected(true);
                    rangeManager.selectedRange = hitRange;
                    setSelection(hitRange.getTo(), hitRange.getFrom());
                    return true;
                }
            } else {
                return super.sendKeyEvent(event);
            }
        } else {
            return super.sendKeyEvent(event);
        }
    }

    @Override
    public final boolean deleteSurroundingText(int beforeLength, int afterLength) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean deleted;
        // A one-character backward delete is replayed as a DEL down and up pair so it goes through
        // the range logic above. The up event is sent only if the down event returned true.
        if (beforeLength == 1 && afterLength == 0) {
            deleted = sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                    && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        } else {
            // Any other deletion length bypasses the range handling entirely.
            deleted = super.deleteSurroundingText(beforeLength, afterLength);
        }
        return deleted;
    }
}
