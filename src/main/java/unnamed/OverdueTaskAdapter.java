/*
 * Callers fill the public items list directly; the adapter only reads it. Chosen dings are tracked
 * by id in a set that setSelection replaces. Each check-box tap updates that set and then tells
 * the listener, so the two stay in step. The mode decides only whether the box is shown.
 */
package unnamed;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.ding.base.objects.ObjectDing;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of the overdue to-do list: each ding's text and its deadline; in choosing mode (any
 * mode but 2) a check box shows whether it is chosen, and a tap on it chooses or unchooses it.
 */
public class OverdueTaskAdapter extends BaseAdapter {
    /**
     * Public and filled by callers, who must call notifyDataSetChanged themselves after changing
     * it.
     */
    public final List<ObjectDing> items = new ArrayList<>();
    private final Activity activity;
    private final long loadTime;
    private int mode;
    /**
     * Keyed by ding id, not position, so a choice survives reordering or reloading of items.
     */
    private final Set<String> selectedIds = new HashSet<>();
    private SelectionListener listener;

    public OverdueTaskAdapter(Activity activity, ListView listView, int mode, long loadTime) {
        this.activity = activity;
        this.mode = mode;
        this.loadTime = loadTime;
    }

    /** Sets the mode, the listener that hears a check box chosen or unchosen, and the chosen dings. */
    public void setSelection(int mode, SelectionListener listener, Set<String> selected) {
        this.mode = mode;
        this.listener = listener;
        // Replaces the whole choice. The caller's set is copied, so its later changes do not reach
        // the adapter.
        selectedIds.clear();
        if (selected != null) {
            selectedIds.addAll(selected);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ObjectDing getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when items change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.ding_item_overdue_task, parent, false);
        final ObjectDing ding = getItem(position);
        ((TextView) row.findViewById(R.id.ding_overdue_content)).setText(ding.content);
        TextView deadline = (TextView) row.findViewById(R.id.ding_overdue_deadline);
        // A deadline of zero or less shows blank. Otherwise it is shown as year-month-day and
        // 24-hour hours:minutes.
        deadline.setText(ding.deadline > 0 ? DateFormat.format("yyyy-MM-dd HH:mm", ding.deadline) : "");
        final CheckBox check = (CheckBox) row.findViewById(R.id.ding_overdue_check);
        check.setVisibility(mode == 2 ? View.GONE : View.VISIBLE);
        // Set on every bind, because a recycled row still carries the tick of the ding it showed
        // before.
        check.setChecked(selectedIds.contains(ding.getDingId()));
        // A new listener on each bind replaces the recycled one, so a tap acts on this row's ding.
        // The box has already toggled when onClick runs, so isChecked gives the new state.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (check.isChecked()) {
                    selectedIds.add(ding.getDingId());
                    // A listener must have been given through setSelection before any tap.
                    listener.onSelected(ding);
                } else {
                    selectedIds.remove(ding.getDingId());
                    listener.onDeselected(ding);
                }
            }
        });
        // Handing back the recycled row when one was given keeps the list from inflating a new
        // view for each scroll.
        return row;
    }
}
