package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** A row of the name-card lists, bound to its item. */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);
}
