/*
 * Shows a list of OrgItem entries, each as one TextView line, with the org id as the row id. The
 * list is held as given, not copied, so later changes to it show after notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The organizations a user administers, each with its mail state, for the org mail chooser. */
public class OrgMailAdapter extends BaseAdapter {
    private final Context context;
    private final List<OrgItem> items;

    public OrgMailAdapter(Context context, List<OrgItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public OrgItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).orgId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // 16dp computed from display density and truncated; at density 2.75 this is 44 pixels.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        OrgItem item = getItem(position);
        // An empty or null statusDesc shows the name alone; otherwise two spaces separate them,
        // e.g. "A" and "bound" give "A  bound".
        view.setText(TextUtils.isEmpty(item.statusDesc) ? item.orgName : item.orgName + "  " + item.statusDesc);
        return view;
    }

    /**
     * One row's data; its fields are public and mutable, so an edit shows at the next redraw.
     */
    public static class OrgItem {
        public long orgId;
        public String orgName;
        public String statusDesc;

        public OrgItem(long orgId, String orgName, String statusDesc) {
            this.orgId = orgId;
            this.orgName = orgName;
            this.statusDesc = statusDesc;
        }
    }
}
