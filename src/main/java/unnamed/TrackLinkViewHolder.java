/*
 * Binds a shared link entry to a row with an icon, a title and a content preview, and opens it
 * through TrackNavigator on click. Padding and icon handling follow the file row but use the link
 * dimens and the default link icon.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Link的展现
 *
 */
public final class TrackLinkViewHolder extends TrackViewHolder {
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;

    public TrackLinkViewHolder(Activity context, TrackRecyclerAdapter adapter, @NonNull ViewGroup parentView) {
        super(context, adapter, parentView);
        this.iconView = (ImageView) parentView.findViewById(R.id.iv_icon);
        this.titleView = (TextView) parentView.findViewById(R.id.tv_title);
        this.descView = (TextView) parentView.findViewById(R.id.tv_desc);
    }

    @Override
    public final void bindModel(int index, TrackModel model) {
        // super bind
        super.bindModel(index, model);
        // cast type
        if (model instanceof MessageTrackModel) {
            applyPadding(index,
                    ResourceUtils.getDimensionPixelSize(R.dimen.track_link_item_padding_first),
                    ResourceUtils.getDimensionPixelSize(R.dimen.track_link_item_padding),
                    ResourceUtils.getDimensionPixelSize(R.dimen.track_link_item_padding_last),
                    0);
            // data model
            final MessageTrackModel trackModel = (MessageTrackModel) model;
            // title
            titleView.setText(trackModel.title);
            // description
            String desc = trackModel.getExtra("content");
            // An empty content extra clears the text explicitly, so a reused row does not keep the
            // previous entry's description.
            if (TextUtils.isEmpty(desc)) {
                descView.setText("");
            } else {
                descView.setText(desc);
            }
            // icon
            boolean shown = refreshIcon(trackModel.icon, iconView);
            // Fallback when refreshIcon could not resolve the icon.
            if (!shown) {
                iconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.default_link_icon));
            }
        }
    }

    /**
     * Base handling schedules the click check before the analytics event and the navigation.
     */
    @Override
    final void onItemClick(TrackModel model) {
        // super
        super.onItemClick(model);
        // ut: multitask_backgroud_link_click
        CallbackProxyFactory.getAnalytics().ctrlClicked("multitask_backgroud_link_click");
        // data type checking
        if (model instanceof MessageTrackModel) {
            TrackNavigator.openModel(activity, (MessageTrackModel)model);
        }
    }
}
