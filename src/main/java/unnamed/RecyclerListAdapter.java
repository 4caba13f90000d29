/*
 * Merges a list of header views and a subclass's data into one RecyclerView list. Headers take the
 * first positions, and every later position is shifted down by the header count before the
 * abstract data methods see it. Each header gets its own view type, so it gets its own holder
 * wrapping its view. Data rows are bound by the subclass and get a click handler that reports the
 * data position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A recycler adapter with header views before its items; a tap on an item goes to the item click
 * listener with the item's position among the items.
 */
public abstract class RecyclerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * First view type of the headers. The data view types from getDataViewType must stay below it,
     * or onCreateViewHolder takes them for headers.
     */
    private static final int TYPE_HEADER_BASE = 100000;
    public final List<View> headerViews = new ArrayList<>();
    public final Map<Integer, View> headerViewMap = new HashMap<>();
    public ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position, Object item);
    }

    protected abstract int getItemCountOfData();

    protected abstract Object getDataItem(int position);

    protected abstract int getDataViewType(int position);

    protected abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return headerViews.size() + getItemCountOfData();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            // The header at position 1 gets type 100001, and onCreateViewHolder subtracts the base
            // to find that header's view again.
            return TYPE_HEADER_BASE + position;
        }
        // With 2 headers, adapter position 5 asks the subclass for data position 3.
        return getDataViewType(position - headerViews.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE) {
            // The holder wraps the header view itself, found at the index its type encodes.
            return new RecyclerView.ViewHolder(headerViews.get(viewType - TYPE_HEADER_BASE)) {
            };
        }
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headerViews.size()) {
            // Header rows show their own view and have nothing to bind.
            return;
        }
        final int dataPosition = position - headerViews.size();
        onBindDataViewHolder(holder, dataPosition);
        // The listener is set again on every bind, so a recycled row reports the data position it
        // was last bound to; the item is looked up only when the tap comes.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(dataPosition, getDataItem(dataPosition));
                }
            }
        });
    }
}
