package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.livebase.model.LiveViewerObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The viewers of a live (or the members who did not watch, stat 2), a row each with the name and,
 * for viewers, the minutes watched. In check mode each row has a box: allSelected checks every
 * row, otherwise selectedIds holds the checked viewers' ids; the listener hears the count after
 * each tap.
 */
public final class LiveViewerAdapter extends BaseAdapter {
    /** Told how many viewers are checked. */
    public interface OnCheckedSumListener {
        void onCheckedSumChanged(int selectedNum);
    }

    /** The selection a ding is sent to: every viewer, or the ids. */
    public static final class DingParams {
        public final Set<Long> selectedIds;
        public final boolean allSelected;

        public DingParams(Set<Long> selectedIds, boolean allSelected) {
            this.selectedIds = new HashSet<>(selectedIds);
            this.allSelected = allSelected;
        }
    }

    private final Context context;
    private final int viewerStat;
    public final List<LiveViewerObject> viewers = new ArrayList<>();
    public final Set<Long> selectedIds = new HashSet<>();
    public boolean checkMode;
    public boolean allSelected;
    public OnCheckedSumListener listener;

    public LiveViewerAdapter(Context context, int viewerStat) {
        this.context = context;
        this.viewerStat = viewerStat;
    }

    public int getCheckedCount() {
        return allSelected ? viewers.size() : selectedIds.size();
    }

    @Override
    public int getCount() {
        return viewers.size();
    }

    @Override
    public LiveViewerObject getItem(int position) {
        return viewers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setPadding(32, 24, 32, 24);
            row.addView(new CheckBox(context));
            row.addView(new TextView(context), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            row.addView(new TextView(context));
        }
        final LiveViewerObject viewer = getItem(position);
        CheckBox box = (CheckBox) row.getChildAt(0);
        box.setVisibility(checkMode ? View.VISIBLE : View.GONE);
        box.setOnCheckedChangeListener(null);
        box.setChecked(viewer != null && (allSelected || selectedIds.contains(viewer.openId)));
        box.setClickable(false);
        ((TextView) row.getChildAt(1)).setText(viewer == null ? null : viewer.nick);
        ((TextView) row.getChildAt(2)).setText(viewer == null || viewerStat == 2 ? null
                : String.valueOf(viewer.playDuration / 60000) + "'");
        row.setOnClickListener(checkMode && viewer != null ? new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(viewer.openId);
            }
        } : null);
        return row;
    }

    /** Checks or unchecks one viewer; unchecking one of all makes the others an explicit selection. */
    void toggle(long openId) {
        if (allSelected) {
            allSelected = false;
            for (LiveViewerObject v : viewers) {
                if (v != null) {
                    selectedIds.add(v.openId);
                }
            }
        }
        if (!selectedIds.remove(openId)) {
            selectedIds.add(openId);
        }
        notifyDataSetChanged();
        if (listener != null) {
            listener.onCheckedSumChanged(getCheckedCount());
        }
    }
}
