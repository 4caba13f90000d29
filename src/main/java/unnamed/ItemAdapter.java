/*
 * Base RecyclerView adapter over a private copy of the given list. Each row's layout resource id
 * doubles as its view type: getLayoutRes picks it, onCreateViewHolder inflates it and the subclass
 * wraps the view in an ItemViewHolder. The adapter itself is every row's click and long-click
 * listener, finding the holder through the view tag and passing the item at the holder's current
 * position to listener.
 */
package unnamed;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pnf.dex2jar4;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemAdapter<T>
    extends RecyclerView.Adapter
    implements
    View.OnClickListener,
    View.OnLongClickListener,
    ViewHolderHost<T> {

  public ItemListener<T> listener;

  private List<T> items = new ArrayList<>();

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    dex2jar4.b(dex2jar4.a() ? 1 : 0);
    // viewType is the layout id from getItemViewType, so whatever getLayoutRes returned for a
    // position is the layout inflated here.
    View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

    // create ViewHolder
    ItemViewHolder<T> viewHolder = createViewHolder(view);
    // The tag lets the shared onClick and onLongClick find the holder from the clicked view.
    view.setTag(viewHolder);

    view.setOnClickListener(this);
    view.setOnLongClickListener(this);

    viewHolder.host = this;
    return viewHolder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ItemViewHolder viewHolder = (ItemViewHolder) holder;
    // Positions outside the list skip binding, leaving the holder's previous content.
    if (position >= 0 && position < items.size()) {
      //noinspection unchecked
      viewHolder.bindData(items.get(position));
    }
  }

  public ItemAdapter(List<T> dataList) {
    // Elements are copied, so later changes to the caller's list are not seen.
    items.clear();
    if (dataList != null) {
      items.addAll(dataList);
    }
  }

  @Override
  public int getItemViewType(int position) {
    return getLayoutRes(position, items.get(position));
  }

  @LayoutRes
  public abstract int getLayoutRes(int pos, T data);

  public abstract ItemViewHolder<T> createViewHolder(View view);

  @Override
  public void onClick(View v) {
    dex2jar4.b(dex2jar4.a() ? 1 : 0);
    if (v.getTag() instanceof ItemViewHolder) {
      ItemViewHolder viewHolder = (ItemViewHolder) v.getTag();
      if (listener != null) {
        // getAdapterPosition can be -1 (RecyclerView.NO_POSITION) while a layout is pending; the
        // range check drops such clicks.
        int pos = viewHolder.getAdapterPosition();
        if (pos >= 0 && pos < items.size()) {
          listener.onItemClick(viewHolder, items.get(pos));
        }
      }
    }
  }

  @Override
  public boolean onLongClick(View v) {
    dex2jar4.b(dex2jar4.a() ? 1 : 0);
    if (v.getTag() instanceof ItemViewHolder) {
      ItemViewHolder viewHolder = (ItemViewHolder) v.getTag();
      if (listener != null) {
        int pos = viewHolder.getAdapterPosition();
        if (pos >= 0 && pos < items.size()) {
          listener.onItemLongClick(viewHolder, items.get(pos));
        }
        // With a listener set, the long click is consumed even when the position is out of range;
        // without one, false lets the view handle it.
        return true;
      }
    }
    return false;
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public static abstract class ItemViewHolder<T> extends RecyclerView.ViewHolder {

    private ViewHolderHost<T> host;
    protected T data;

    public ItemViewHolder(View itemView) {
      super(itemView);
    }

    /**
     * data is stored before the subclass callback, so onBindData can read the field or the
     * argument.
     */
    final void bindData(T data) {
      this.data = data;
      this.onBindData(data);
    }

    public abstract void onBindData(T data);
  }
}
