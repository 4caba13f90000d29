package unnamed;

import android.view.View;

/** A row for another organisation of the user. */
public class OtherOrgViewHolder extends ContactHomeRowHolder {

    public OtherOrgViewHolder(View itemView) {
        super(itemView);
    }
}
