package unnamed;

import android.view.View;

/** The row that starts creating an organisation, shown to a user who has none. */
public class CreateOrgViewHolder extends ContactHomeRowHolder {

    public CreateOrgViewHolder(View itemView) {
        super(itemView);
    }
}
