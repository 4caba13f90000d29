package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import java.util.Map;

/**
 * A text that shows its first lines only, with a label under it that expands it to full length and
 * collapses it again. The state of each item can be kept in a map under the item's id, so it
 * survives the recycling of list rows.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    private static final int COLLAPSED_MAX_LINES = 6;

    public String expandText = "Expand";
    public String collapseText = "Collapse";

    private final TextView textView;
    private final TextView labelView;
    private boolean collapsed = true;
    private Map<Object, Boolean> stateMap;
    private Object stateKey;
    private OnExpandStateChangeListener listener;

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(boolean isCollapsed);

        /** The text was set: its state and whether its expand label shows. */
        default void onExpandStateChanged(boolean isCollapsed, int labelVisibility) {
        }
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setId(R.id.text);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        labelView = new TextView(context);
        labelView.setOnClickListener(this);
        addView(labelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        applyState();
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the text collapsed, with no kept state. */
    public void setText(CharSequence text) {
        stateMap = null;
        stateKey = null;
        collapsed = true;
        textView.setText(text);
        applyState();
    }

    /** Shows the text in the state kept for the id (collapsed when none is kept). */
    public void setText(CharSequence text, Map<Object, Boolean> collapsedStatus, Object id) {
        stateMap = collapsedStatus;
        stateKey = id;
        Boolean kept = collapsedStatus == null ? null : collapsedStatus.get(id);
        collapsed = kept == null || kept;
        textView.setText(text);
        applyState();
        if (listener != null) {
            listener.onExpandStateChanged(collapsed, labelView.getVisibility());
        }
    }

    /** As setText(text, map, id), for a map keyed by post id. */
    @SuppressWarnings("unchecked")
    public void setTextWithState(CharSequence text, Map<?, Boolean> expandedMap, Object id) {
        setText(text, (Map<Object, Boolean>) expandedMap, id);
    }

    public CharSequence getText() {
        return textView.getText();
    }

    public float getTextSize() {
        return textView.getTextSize();
    }

    /** Shows the labels after expandText or collapseText changed. */
    public void updateLabels() {
        applyState();
    }

    @Override
    public void onClick(View v) {
        collapsed = !collapsed;
        if (stateMap != null) {
            stateMap.put(stateKey, collapsed);
        }
        applyState();
        if (listener != null) {
            listener.onExpandStateChanged(collapsed);
        }
    }

    private void applyState() {
        textView.setMaxLines(collapsed ? COLLAPSED_MAX_LINES : Integer.MAX_VALUE);
        labelView.setText(collapsed ? expandText : collapseText);
    }
}
