package unnamed;

import android.view.View;

/** The row that opens an organisation's home page; it knows the department it is shown for. */
public class OrgHomePageViewHolder extends ContactHomeRowHolder {

    /** The department whose page the row opens (set by the adapter before each bind). */
    public long deptId;

    public OrgHomePageViewHolder(View itemView) {
        super(itemView);
    }
}
