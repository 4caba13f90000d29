/*
 * Binds a recently used page or app entry, showing its title, an optional snapshot image and an
 * icon, and reopens the entry when it is tapped. onItemClick picks one of three routes. For biz
 * type 20000 it opens the link directly. If the tapped entry is the last tracked page, it sends a
 * finish broadcast. Otherwise it navigates through a fixed home page, with the link rewritten into
 * the intent.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.pnf.dex2jar6;

public final class TrackUseViewHolder extends TrackViewHolder {
    private TextView titleView;
    private ImageView snapshotView;
    private ImageView iconView;
    private View emptyView;

    public TrackUseViewHolder(Activity activity, TrackRecyclerAdapter adapter, @NonNull ViewGroup itemView) {
        super(activity, adapter, itemView);
        this.titleView = (TextView) itemView.findViewById(R.id.tv_title);
        this.snapshotView = (ImageView) itemView.findViewById(R.id.iv_snapshot);
        this.iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
        this.emptyView = itemView.findViewById(R.id.ll_empty);
    }

    @Override
    public final void bindModel(int position, TrackModel model) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        super.bindModel(position, model);
        if (model instanceof IconTrackModel) {
            IconTrackModel trackUseModel = (IconTrackModel) model;
            applyPadding(position, ResourceUtils.getDimensionPixelSize(R.dimen.track_recent_use_item_padding_first), ResourceUtils.getDimensionPixelSize(R.dimen.track_recent_use_item_padding), ResourceUtils.getDimensionPixelSize(R.dimen.track_recent_use_item_padding_last), 0);
            this.titleView.setText(model.title);
            if (trackUseModel.bitmap != null) {
                ImageView imageView = this.snapshotView;
                // The drawable is built from the bitmap once and cached on the model, so later
                // binds of the same model reuse it.
                if (trackUseModel.drawable == null && trackUseModel.bitmap != null) {
                    trackUseModel.drawable = new BitmapDrawable(trackUseModel.bitmap);
                }
                imageView.setImageDrawable(trackUseModel.drawable);
                // 8 is GONE, so the placeholder and the snapshot swap without reserving space for
                // each other.
                this.emptyView.setVisibility(8);
                this.snapshotView.setVisibility(0);
            } else {
                this.emptyView.setVisibility(0);
                this.snapshotView.setVisibility(8);
            }
            // When the icon can't be refreshed, the bitmap is cleared so that a recycled row
            // doesn't keep a previous item's icon.
            if (!refreshIcon(trackUseModel.icon, this.iconView)) {
                this.iconView.setImageBitmap(null);
            }
        }
    }

    @Override
    final void onItemClick(final TrackModel model) {
        dex2jar6.b(dex2jar6.a() ? 1 : 0);
        super.onItemClick(model);
        // Counted for every tap, before the route is chosen.
        CallbackProxyFactory.getStatistics().ctrlClicked("multitask_backgroud_window_click");
        if (model.bizType == 20000) {
            Activity activity = this.activity;
            Uri parse = Uri.parse(model.link);
            MainModuleInterface.getInstance().openUri(activity, parse, (Bundle) null);
        } else if (model == TrackManager.getInstance().getLastTrackPage()) {
            TrackBroadcasts.sendFinishBroadcast(this.activity);
            TrackLogger.logMessage("track", "TrackUseViewHolder.onClick:onBackByClickLastPage");
        } else {
            Activity activity = this.activity;
            final String link = model.link;
            // Skips navigation when the activity is no longer alive or the link is null or empty.
            if (AppUtils.isActivityAlive(activity) && !TextUtils.isEmpty(link)) {
                ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(activity).to("https://qr.example/app/home.html", new TrackNavigator.LinkIntentRewriter(link));
            }
        }
    }
}
