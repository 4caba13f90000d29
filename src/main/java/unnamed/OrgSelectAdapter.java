/*
 * Keeps its own copy of the organisations passed to setData and draws each one as a row of the
 * platform's multiple-choice layout. Each row is ticked from the org's select flag. Rows answer
 * taps only while upgradeMode is true.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.alibaba.android.dingtalkim.models.OrgIdNameObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The member organisations of a cooperative group, checked as picked; only an upgrade lets the
 * user change them.
 */
public class OrgSelectAdapter extends BaseAdapter {
    /**
     * Read by isEnabled on every call. Setting it does not notify the list, so a redraw must
     * follow.
     */
    public boolean upgradeMode;
    private final Context context;
    private final List<OrgIdNameObject> orgs = new ArrayList<>();

    public OrgSelectAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<OrgIdNameObject> list) {
        // The caller's list is copied, not kept, so its later changes show only after another
        // setData. A null list empties the adapter.
        orgs.clear();
        if (list != null) {
            orgs.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orgs.size();
    }

    @Override
    public Object getItem(int position) {
        return orgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The org id serves as the row id.
        return orgs.get(position).orgId;
    }

    @Override
    public boolean isEnabled(int position) {
        return upgradeMode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused. The cast holds because every row comes from the same layout,
        // whose root is a CheckedTextView.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false));
        OrgIdNameObject org = orgs.get(position);
        row.setText(org.orgName);
        // The tick mirrors the model's select flag. This adapter never writes that flag, so
        // whoever handles taps must update it and redraw.
        row.setChecked(org.select);
        return row;
    }
}
