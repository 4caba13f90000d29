package unnamed;

import android.view.View;

/** A contacts entry of the contacts home list (friends, ...). */
public class ContactViewHolder extends ContactHomeRowHolder {

    public ContactViewHolder(View itemView) {
        super(itemView);
    }
}
