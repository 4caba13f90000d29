package unnamed;

import android.view.View;

/** The row for an item of no known type. */
public class DefaultViewHolder extends ContactHomeRowHolder {

    public DefaultViewHolder(View itemView) {
        super(itemView);
    }
}
