/*
 * Flattens an organisation's resource group into a list with two row types, section titles and
 * resources, and lets a tap flip a resource's isGrant flag in place. setResourceGroup rebuilds the
 * rows, marks resources whose id is in checkedResourceIds as granted, then clears that set so it
 * applies once. getView binds titles as plain unclickable rows and resources with a checkbox,
 * whose toggle writes back to the resource object and redraws.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.user.contact.managersetting.GrantResourcesActivity.TypedPayload;
import com.alibaba.android.user.model.OrgManagerResourceGroupObject;
import com.alibaba.android.user.model.OrgManagerResourceObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The grantable resources of an organisation under their section titles (all, system, apps); a
 * tap grants or withdraws a resource in the group itself, so the group carries the choice back.
 */
public class GrantResourcesAdapter extends BaseAdapter {

    /**
     * These view-type codes are also the row type stored in TypedPayload. They must stay 0 and 1,
     * because getViewTypeCount returns 2 and ListView expects types from 0 to count-1.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_RESOURCE = 1;

    private final Activity activity;
    /**
     * Rows in display order: for each non-empty section, a title followed by that section's
     * non-null resources.
     */
    private final List<TypedPayload> rows = new ArrayList<TypedPayload>();
    /** Resource ids to show granted when a group is set (the caller's earlier choice). */
    public Set<Long> checkedResourceIds;

    public GrantResourcesAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setResourceGroup(OrgManagerResourceGroupObject group) {
        // Clearing first means a null group leaves an empty list.
        rows.clear();
        if (group == null) {
            return;
        }
        // The super resource, when present, forms its own first section.
        if (group.superResource != null) {
            addSection(R.string.grant_resources_all, java.util.Collections.singletonList(group.superResource));
        }
        addSection(R.string.grant_resources_system, group.sysResources);
        addSection(R.string.grant_resources_apps, group.appResources);
        // The set is cleared after the sections are built, so the earlier choice is applied only
        // to this group. A later group starts from the flags its resources already carry.
        checkedResourceIds = null;
    }

    private void addSection(int titleRes, List<OrgManagerResourceObject> resources) {
        // A null or empty section adds nothing, not even its title.
        if (resources == null || resources.isEmpty()) {
            return;
        }
        rows.add(new TypedPayload(TYPE_TITLE, activity.getString(titleRes)));
        for (OrgManagerResourceObject resource : resources) {
            if (resource != null) {
                // This only sets isGrant to true and never clears it. A resource already granted
                // stays granted even when its id is not in the set.
                if (checkedResourceIds != null && checkedResourceIds.contains(resource.resourceId)) {
                    resource.isGrant = true;
                }
                rows.add(new TypedPayload(TYPE_RESOURCE, resource));
            }
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public TypedPayload getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the stored type, 0 for a title and 1 for a resource; ListView uses it to recycle
        // only views of the same type.
        return rows.get(position).type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both row types share one layout, so a recycled view of either type can be rebound. Each
        // branch therefore sets the checkbox visibility and click state it needs.
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_grant_resource, parent, false);
        TypedPayload row = rows.get(position);
        TextView name = (TextView) view.findViewById(R.id.tv_resource_name);
        final CheckBox check = (CheckBox) view.findViewById(R.id.cb_resource_grant);
        if (row.type == TYPE_TITLE) {
            name.setText((String) row.data);
            check.setVisibility(View.GONE);
            // Drops any toggle left from when this view showed a resource, so tapping a title
            // changes nothing.
            view.setOnClickListener(null);
            view.setClickable(false);
            return view;
        }
        final OrgManagerResourceObject resource = (OrgManagerResourceObject) row.data;
        name.setText(resource.name);
        check.setVisibility(View.VISIBLE);
        check.setChecked(resource.isGrant);
        // One listener serves both the checkbox and the whole row. It flips the flag on the
        // resource object itself, and the redraw re-reads isGrant, so the checkbox follows the
        // model.
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resource.isGrant = !resource.isGrant;
                notifyDataSetChanged();
            }
        };
        check.setOnClickListener(toggle);
        view.setOnClickListener(toggle);
        return view;
    }
}
