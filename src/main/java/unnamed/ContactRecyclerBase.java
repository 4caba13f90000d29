package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A list adapter over plain items: the subclass makes a row for an item's view type and binds the
 * item to it; a tap on a row goes to the item listener with the row's item.
 */
public abstract class ContactRecyclerBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** What a tap on a row does. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, Object item);
    }

    protected List items;
    private OnItemClickListener itemClickListener;

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(RecyclerView.ViewHolder viewHolder, int realPosition, Object item);

    public abstract int getItemViewType(Object item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public Object getItem(int position) {
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    /** A row that handles its own taps (it set them when made, or sets them when bound) keeps them. */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder = onCreateItemViewHolder(parent, viewType);
        if (!holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int at = holder.getAdapterPosition();
                    if (itemClickListener != null && at != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(v, at, getItem(at));
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder(holder, position, getItem(position));
    }

    @Override
    public final int getItemViewType(int position) {
        return getItemViewType(getItem(position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
