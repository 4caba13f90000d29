/*
 * Binds each ChannelListItem to the same one-text cell and picks the text by the item's type: an
 * app's name, a form's name, the header's title or the apps' title string. Any other type leaves
 * the text empty.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

import java.util.List;

/**
 * The cells of a channel's grid under its header: apps and forms by name, the forms' header by its
 * title and the apps' title; empty fillers show nothing.
 */
public class ChannelItemAdapter extends RecyclerListAdapter {
    private final Context context;
    private final List<ChannelListItem> items;

    public ChannelItemAdapter(Context context, List<ChannelListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    protected int getItemCountOfData() {
        return items.size();
    }

    @Override
    protected Object getDataItem(int position) {
        return items.get(position);
    }

    @Override
    protected int getDataViewType(int position) {
        // Item types are negative, so this gives positive view types: type -4 becomes view type 4.
        return -items.get(position).type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses this layout, so one holder serves them all; the anonymous subclass
        // is needed because RecyclerView.ViewHolder is abstract.
        View cell = LayoutInflater.from(context).inflate(R.layout.item_channel_cell, parent, false);
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChannelListItem item = items.get(position);
        // Starts as null, so unmatched types and items missing their model set empty text and
        // clear what a reused cell showed before.
        String text = null;
        if (item.type == -4 && item.appModel != null) {
            text = item.appModel.name;
        } else if (item.type == -5 && item.formEntry != null) {
            text = item.formEntry.name;
        } else if (item.type == -6 && item.headerInfo != null) {
            text = item.headerInfo.title;
        } else if (item.type == -7) {
            text = context.getString(R.string.dt_channel_apps_title);
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_channel_cell)).setText(text);
    }
}
