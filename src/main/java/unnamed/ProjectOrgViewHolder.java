package unnamed;

import android.view.View;

/** A row for a project team of the user. */
public class ProjectOrgViewHolder extends ContactHomeRowHolder {

    public ProjectOrgViewHolder(View itemView) {
        super(itemView);
    }
}
