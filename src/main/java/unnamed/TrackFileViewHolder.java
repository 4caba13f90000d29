/*
 * Binds a file entry to a row with an icon, a name and a readable size, and opens it through
 * TrackNavigator on click. Left padding comes from the file dimens for the first, middle and last
 * rows, and only the last row gets right padding.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * file类型的资源
 *
 */
public final class TrackFileViewHolder extends TrackViewHolder {
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;

    public TrackFileViewHolder(Activity context, TrackRecyclerAdapter adapter, @NonNull ViewGroup parentView) {
        super(context, adapter, parentView);
        this.iconView = (ImageView) parentView.findViewById(R.id.iv_icon);
        this.titleView = (TextView) parentView.findViewById(R.id.tv_title);
        this.descView = (TextView) parentView.findViewById(R.id.tv_desc);
    }

    /**
     * Models that are not MessageTrackModel get only the base click listener.
     */
    @Override
    public final void bindModel(int index, TrackModel model) {
        // super bind
        super.bindModel(index, model);
        if (model instanceof MessageTrackModel) {
            applyPadding(index,
                    ResourceUtils.getDimensionPixelSize(R.dimen.track_file_item_padding_first),
                    ResourceUtils.getDimensionPixelSize(R.dimen.track_file_item_padding),
                    ResourceUtils.getDimensionPixelSize(R.dimen.track_file_item_padding_last),
                    0);
            final MessageTrackModel trackModel = (MessageTrackModel) model;
            // title
            titleView.setText(trackModel.title);

            // description
            String text = "";
            // The size extra is parsed with 0 as the fallback, so a missing or non-numeric size
            // leaves the description empty.
            long size = NumberUtils.toLong(trackModel.getExtra("size"), 0L);

            // Zero, negative or unparsed sizes clear the text. Otherwise the size prints as whole
            // bytes under 1024, as one-decimal kilobytes under 1048576, and as megabytes above
            // that: 1536 gives "1.5KB" and 5242880 gives "5.0MB".
            if (size <= 0) {
                descView.setText("");
            } else {
                if (size == 0) {
                    text = "0KB";
                } else if (size < 1024) {
                    text = String.format("%sB", size);
                } else if (size < 1048576) {
                    text = String.format("%3.1fKB", size / 1024f);
                } else {
                    text = String.format("%3.1fMB", size / (1024f * 1024f));
                }
                // update view content
                descView.setText(text);
            }

            // refresh icon types
            boolean shown = refreshIcon(trackModel.icon, iconView);
            // refreshIcon returns false for an empty or unresolvable icon, and the generic file
            // icon is shown instead.
            if (!shown) {
                iconView.setImageResource(R.drawable.file_unkonwn);
            }
        }
    }

    /**
     * Base click handling runs first, then the analytics event, then the file opens.
     */
    @Override
    final void onItemClick(TrackModel model) {
        // super
        super.onItemClick(model);
        // ut: multitask_backgroud_file_click
        CallbackProxyFactory.getAnalytics().ctrlClicked("multitask_backgroud_file_click");
        // data type checking
        if (model instanceof MessageTrackModel) {
            TrackNavigator.openModel(activity, (MessageTrackModel)model);
        }
    }
}
