package unnamed;

import android.view.View;

/** The header row of an organisation's page in the contacts list. */
public class HeaderViewHolder extends ContactHomeRowHolder {

    public HeaderViewHolder(View itemView) {
        super(itemView);
    }
}
