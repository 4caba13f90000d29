package unnamed;

import android.view.View;

/** A section title of the contacts home list. */
public class ContactTitleViewHolder extends ContactHomeRowHolder {

    public ContactTitleViewHolder(View itemView) {
        super(itemView);
    }
}
