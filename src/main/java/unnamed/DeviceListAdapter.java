/*
 * Adapts a list of device items into RecyclerView rows that show each device's name and icon, and
 * opens the device's link when a row is tapped. The items list is public and is read directly by
 * getItemCount and onBindViewHolder, so callers that replace or change it must notify the adapter
 * themselves. Icons load through the image artifact fetched once in the constructor. Taps go
 * through the main module's openUri with a URI built from the device link.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.laiwang.protocol.media.MediaIdEncodingException;
import com.laiwang.protocol.media.MediaIdManager;
import com.pnf.dex2jar7;

import java.util.ArrayList;
import java.util.List;

public final class DeviceListAdapter extends RecyclerView.Adapter {
    /**
     * Backing rows. A null entry is skipped at bind time, so the recycled row keeps whatever the
     * previous item put there.
     */
    public List<DeviceItem> items = new ArrayList<>();
    Activity activity;
    private ImageMagician imageLoader;

    final class DeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        RelativeLayout containerView;

        DeviceViewHolder(View itemView) {
            super(itemView);
            this.iconView = (ImageView) itemView.findViewById(R.id.img_icon);
            this.nameView = (TextView) itemView.findViewById(R.id.tv_name);
            this.containerView = (RelativeLayout) itemView.findViewById(R.id.rl_container);
        }
    }

    public DeviceListAdapter(Activity context) {
        this.activity = context;
        this.imageLoader = (ImageMagician) Doraemon.getArtifact("IMAGE");
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        // Inflated with a null parent, so the root's layout_ attributes from XML are not resolved
        // against the RecyclerView.
        return new DeviceViewHolder(LayoutInflater.from(this.activity).inflate(R.layout.layout_alpha_device_item, null));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        dex2jar7.b(dex2jar7.a() ? 1 : 0);
        DeviceViewHolder deviceViewHolder = (DeviceViewHolder) viewHolder;
        // Positions outside the list are ignored rather than throwing.
        if (i >= 0 && i < this.items.size()) {
            final DeviceItem device = this.items.get(i);
            if (device != null) {
                deviceViewHolder.nameView.setText(device.name);
                // The icon is stored as a media id; fall back to the raw value if it can't be converted
                String iconUrl = device.iconMediaId;
                try {
                    iconUrl = MediaIdManager.transferToHttpUrl(device.iconMediaId);
                } catch (MediaIdEncodingException e) {
                    // On failure iconUrl still holds the raw iconMediaId, which is then handed to the
                    // image loader as is.
                    e.printStackTrace();
                }
                this.imageLoader.setImageDrawable(deviceViewHolder.iconView, iconUrl, null);
                // The listener captures this position's item, so rebinding the holder replaces it
                // with a listener for the new item.
                deviceViewHolder.containerView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        dex2jar7.b(dex2jar7.a() ? 1 : 0);
                        MainModuleInterface mainModule = MainModuleInterface.getInstance();
                        Activity activity = DeviceListAdapter.this.activity;
                        // Builds the target from the item's link with the constant "mine" as the
                        // second argument; the null Bundle passes no extras.
                        Uri uri = DeviceLinks.buildDeviceUri(device.link, "mine");
                        mainModule.openUri(activity, uri, (Bundle) null);
                    }
                });
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
