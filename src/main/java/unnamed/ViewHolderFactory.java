package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Makes a list's rows by view type: the layout to inflate, and the holder of an inflated row. */
public interface ViewHolderFactory {

    int getLayoutResId(int viewType);

    RecyclerView.ViewHolder createViewHolder(int viewType, View view);
}
