/*
 * Shows label items as coloured checkable cells and keeps the checked state on the items
 * themselves. Taps go through toggle, which updates the items and then, through changed, redraws
 * the grid and tells the listener; clearSelection takes the same path. getSelectedLabels reads the
 * state back as the labels behind the checked items.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.alibaba.android.dingtalk.userbase.model.LabelObject;
import com.alibaba.android.user.label.LabelExtensionObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The labels of one group as checkable cells. A tap checks or unchecks a label; with single choice, checking
 * one unchecks the others. The listener hears every change.
 */
public class LabelGridAdapter extends BaseAdapter {
    private final Context context;
    private final boolean multiChoice;
    private final List<LabelExtensionObject> labels = new ArrayList<>();
    /**
     * Set by the owner; while it is null, a change only redraws the grid.
     */
    public OnSelectionChangeListener selectionChangeListener;

    public LabelGridAdapter(Context context, boolean multiChoice) {
        this.context = context;
        this.multiChoice = multiChoice;
    }

    public void setLabels(List<LabelExtensionObject> list) {
        // The list is copied but its items are not, so checking a label changes the caller's
        // objects too.
        labels.clear();
        if (list != null) {
            labels.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearSelection() {
        for (LabelExtensionObject label : labels) {
            label.setIsChecked(false);
        }
        // The listener is notified even when nothing was checked.
        changed();
    }

    /** The checked labels, in their order. */
    public List<LabelObject> getSelectedLabels() {
        List<LabelObject> selected = new ArrayList<>();
        for (LabelExtensionObject label : labels) {
            if (label.isChecked()) {
                selected.add(label.label);
            }
        }
        return selected;
    }

    /** Checks or unchecks the label at position. */
    public void toggle(int position) {
        LabelExtensionObject item = labels.get(position);
        boolean check = !item.isChecked();
        // With single choice, tapping B while A is checked clears every item and then checks B.
        // Tapping a checked B only unchecks it, leaving none checked.
        if (check && !multiChoice) {
            for (LabelExtensionObject label : labels) {
                label.setIsChecked(false);
            }
        }
        item.setIsChecked(check);
        changed();
    }

    private void changed() {
        notifyDataSetChanged();
        if (selectionChangeListener != null) {
            selectionChangeListener.onSelectionChanged();
        }
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public LabelExtensionObject getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycles only views that this adapter made. Each bind resets the text, colours and a
        // click listener that holds this row's position.
        CheckedTextView view = convertView instanceof CheckedTextView ? (CheckedTextView) convertView : new CheckedTextView(context);
        LabelExtensionObject item = labels.get(position);
        int padding = AppUtils.dp2px(context, 8f);
        view.setPadding(padding, padding, padding, padding);
        view.setText(item.label != null ? item.label.name : null);
        view.setChecked(item.isChecked());
        // Checked cells take the first colour pair and unchecked cells the second.
        view.setBackgroundColor(item.isChecked() ? 0xFF1E88E5 : 0xFFEEEEEE);
        view.setTextColor(item.isChecked() ? 0xFFFFFFFF : 0xFF333333);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(position);
            }
        });
        return view;
    }
}
