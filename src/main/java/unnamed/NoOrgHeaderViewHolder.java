package unnamed;

import android.view.View;

/** The header shown to a user who belongs to no organisation. */
public class NoOrgHeaderViewHolder extends ContactHomeRowHolder {

    public NoOrgHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
