/*
 * An EditText for composing circle posts that keeps a MentionRangeManager of inserted mention and
 * topic ranges, each colored with a foreground span. Every constructor creates the manager and
 * attaches a MentionTextWatcher, and input from the keyboard goes through a MentionInputConnection
 * bound to this view. Each selection change is compared with the recorded ranges so that the caret
 * or selection snaps to a range's anchor or edges. After setText, the caret is moved to the end on
 * a later message. getTagObjects and getRangeObjects read the recorded ranges back out for the
 * caller.
 */
package com.alibaba.android.dingtalk.circle.widget.mentioneditor;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.alibaba.android.dingtalk.feedscore.idl.objects.CircleTopicRange;
import com.alibaba.android.dingtalk.feedscore.idl.objects.Range;
import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostTagObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CircleLogger;
import com.alibaba.android.rimet.R;
import unnamed.CollectionUtils;
import unnamed.ErrorReporter;
import unnamed.MentionInputConnection;
import unnamed.MentionRangeManager;
import unnamed.MentionTextWatcher;
import unnamed.RangeManager;
import unnamed.ResourceUtils;
import unnamed.AppStringUtils;
import unnamed.SuggestionItem;

public class CircleMentionEditText extends AppCompatEditText {
    /**
     * Created by initRangeManager in all three constructors; other members check it for null
     * before use.
     */
    protected MentionRangeManager rangeManager;
    /**
     * Built on the first setText and reused afterwards, so repeated setText calls post the same
     * Runnable instead of allocating a new one.
     */
    private Runnable selectionFixer;
    /**
     * Backs isSelected and setSelected in place of View's own selected state; onSelectionChanged
     * clears it when the selection ends exactly at the end of the range found there.
     */
    private boolean selected;

    public CircleMentionEditText(Context context) {
        super(context);
        initRangeManager();
    }

    public CircleMentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRangeManager();
    }

    public CircleMentionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRangeManager();
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wraps the framework connection, so text committed by the keyboard passes through
        // MentionInputConnection together with this view.
        return new MentionInputConnection(super.onCreateInputConnection(outAttrs), true, this);
    }

    @Override
    public void setText(CharSequence text,BufferType type) {
        super.setText(text,type);
        if (selectionFixer == null) {
            selectionFixer = new Runnable() {
                @Override
                public void run() {
                    setSelection(getText().length());
                }
            };
        }
        // The caret move is posted, not run directly, so it takes effect after setText has
        // finished and places the caret after the last character of the new text.
        post(selectionFixer);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        try {
            if (this.rangeManager != null) {
                RangeManager manager = this.rangeManager;
                // A selection equal to the manager's selectedRange is left alone, so a selection
                // already matched to a range is not processed again.
                if (!(manager.selectedRange != null && manager.selectedRange.isEqual(selStart, selEnd))) {
                    Range elt = this.rangeManager.findRange(selStart, selEnd);
                    if (elt != null && elt.getTo() == selEnd) {
                        this.selected = false;
                    }
                    // first range wrapped by the new selection, if any
                    Range range = null;
                    if (manager.ranges != null) {
                        Iterator<Range> iterator = manager.ranges.iterator();
                        while (iterator.hasNext()) {
                            Range candidate = iterator.next();
                            if (candidate != null && candidate.isWrappedBy(selStart, selEnd)) {
                                range = candidate;
                                break;
                            }
                        }
                    }
                    // Only the first wrapping range in list order is adjusted.
                    if (range != null) {
                        // A collapsed caret is moved to the range's anchor position, and the
                        // method returns so the edge adjustments below do not apply.
                        if (selStart == selEnd) {
                            int anchorPosition = range.getAnchorPosition(selStart);
                            setSelection(anchorPosition);
                            return;
                        }
                        // For a non-empty selection, an end that falls short of the range is
                        // pushed to the range's end, and a start past the range's beginning is
                        // pulled back to its start.
                        if (selEnd < range.getTo()) {
                            setSelection(selStart, range.getTo());
                        }
                        if (selStart > range.getFrom()) {
                            setSelection(range.getFrom(), selEnd);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is logged and not rethrown, so a bad range never breaks selection
            // handling.
            CircleLogger.log(Log.getStackTraceString(e));
        }
    }

    public final void insertMention(SuggestionItem data) {
        if (data != null) {
            CharSequence mention = data.getText2();
            Editable editable = getText();
            if (editable != null && mention != null) {
                int selectionStart = getSelectionStart();
                // Computed from the caret before the insert. With the caret at 4 and a
                // four-character mention, the range and span cover 4 to 8.
                int end = mention.length() + selectionStart;
                editable.insert(selectionStart, mention);
                if (this.rangeManager != null) {
                    CircleTopicRange range = new CircleTopicRange(selectionStart, end);
                    // The range keeps its own copy of the mention text, and a tag is attached only
                    // when the item carries an SNPostTagObject.
                    range.setRangeCharSequence(mention.toString());
                    Object dataTag = data.getTag();
                    if (dataTag instanceof SNPostTagObject) {
                        range.setTagObject((SNPostTagObject) dataTag);
                    }
                    this.rangeManager.addRange(range);
                }
                int color = data.getColor();
                // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so characters typed at either edge of the
                // mention do not take on its color.
                editable.setSpan(new ForegroundColorSpan(color), selectionStart, end, 33);
            }
        }
    }

    /**
     * Records an existing range. The span is set in a fixed blue only when the range has a tag
     * object and valid bounds (from at least 0, to above 0), and the range is recorded even when
     * no span is set.
     */
    public final void addTopicRange(CircleTopicRange topicRange) {
        if (this.rangeManager != null && topicRange != null) {
            this.rangeManager.addRange(topicRange);
            Editable editable = getText();
            if (editable != null && topicRange.getTagObject() != null) {
                if (topicRange.getFrom() >= 0 && topicRange.getTo() > 0) {
                    int color = ResourceUtils.getColor(R.color.ui_common_blue1_color);
                    editable.setSpan(new ForegroundColorSpan(color), topicRange.getFrom(), topicRange.getTo(), 33);
                }
            }
        }
    }

    public final void insertText(CharSequence text) {
        // Plain text goes through the same path as a mention. It is recorded as an untagged
        // CircleTopicRange and colored with the base text color.
        insertMention(new PlainTextInsertData(text));
    }

    /**
     * Returns null when there is no manager. Ranges without a tag are skipped, and tags whose
     * tagId is 0 or below are reported and logged but left out of the result.
     */
    public List<SNPostTagObject> getTagObjects() {
        if (this.rangeManager == null) {
            return null;
        }
        MentionRangeManager rangeManager = this.rangeManager;
        List<SNPostTagObject> tagObjects = new ArrayList<>();
        ArrayList<? extends Range> ranges = rangeManager.getRanges();
        if (!CollectionUtils.isEmpty(ranges)) {
            for (int i = 0; i < ranges.size(); i++) {
                Range range = ranges.get(i);
                if (range instanceof CircleTopicRange) {
                    SNPostTagObject tagObject = ((CircleTopicRange) range).getTagObject();
                    if (tagObject != null) {
                        if (tagObject.tagId <= 0) {
                            ErrorReporter.reportError(AppStringUtils.join("[CircleRangeManager] post topic tagId <= 0"));
                            CircleLogger.log("[CircleRangeManager] getTagObjects tagId <= 0 tagName=", tagObject.name);
                        } else {
                            tagObjects.add(tagObject);
                            CircleLogger.log("[CircleRangeManager] getTagObjects tagId=", String.valueOf(tagObject.tagId));
                        }
                    }
                }
            }
        }
        return tagObjects;
    }

    /**
     * Returns only the CircleTopicRange entries, in the manager's order. The result is empty when
     * there are no ranges and null only when there is no manager.
     */
    public List<CircleTopicRange> getRangeObjects() {
        if (this.rangeManager == null) {
            return null;
        }
        MentionRangeManager rangeManager = this.rangeManager;
        List<CircleTopicRange> rangeObjects = new ArrayList<>();
        ArrayList<? extends Range> ranges = rangeManager.getRanges();
        if (!CollectionUtils.isEmpty(ranges)) {
            for (int i = 0; i < ranges.size(); i++) {
                Range range = ranges.get(i);
                if (range instanceof CircleTopicRange) {
                    rangeObjects.add((CircleTopicRange) range);
                }
            }
        }
        return rangeObjects;
    }

    private void initRangeManager() {
        this.rangeManager = new MentionRangeManager();
        // The watcher is handed this view so that text edits can update the recorded ranges.
        addTextChangedListener(new MentionTextWatcher(this));
    }

    public RangeManager getRangeManager() {
        return this.rangeManager;
    }

    /**
     * Returns the view's own flag without calling super, so View's selected state is neither read
     * nor changed.
     */
    @Override
    public boolean isSelected() {
        return this.selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Adapts a bare CharSequence to SuggestionItem for insertText. It supplies the base color and
     * no tag, so getTagObjects ignores text inserted this way.
     */
    final class PlainTextInsertData implements SuggestionItem {
        private final CharSequence text;

        public PlainTextInsertData(CharSequence text) {
            this.text = text;
        }

        @Override
        public final CharSequence getText2() {
            return this.text;
        }

        @Override
        public final int getColor() {
            return ResourceUtils.getColor(R.color.ui_common_level1_base_color);
        }

        @Override
        public final Object getTag() {
            return null;
        }
    }
}
