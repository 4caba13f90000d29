package unnamed;

import android.view.View;

/** The row shown when a list has nothing to show. */
public class NoneViewHolder extends ContactHomeRowHolder {

    public NoneViewHolder(View itemView) {
        super(itemView);
    }
}
