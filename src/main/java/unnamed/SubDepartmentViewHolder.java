package unnamed;

import android.view.View;

/** A sub-department row of an organisation's contacts; it shows the org's badge count when it has one. */
public class SubDepartmentViewHolder extends ContactHomeRowHolder {

    /** The organisation's entry state (set by the adapter before each bind). */
    public OrgInfo orgInfo;

    public SubDepartmentViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(Object object) {
        super.bindData(object);
        if (orgInfo != null && orgInfo.hasBadge) {
            showCount(orgInfo.badgeCount);
        }
    }
}
