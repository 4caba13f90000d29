package unnamed;

import android.view.View;

/** The header row of the contacts home list. */
public class ContactHomeHeaderViewHolder extends ContactHomeRowHolder {

    public ContactHomeHeaderViewHolder(View itemView) {
        super(itemView);
    }
}
