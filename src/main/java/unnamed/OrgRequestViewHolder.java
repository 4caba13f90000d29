package unnamed;

import android.view.View;

/** The row of requests to join the user's organisations. */
public class OrgRequestViewHolder extends ContactHomeRowHolder {

    public OrgRequestViewHolder(View itemView) {
        super(itemView);
    }
}
