/*
 * Base row holder for the track list. It installs the click listener, sets edge-aware padding, and
 * resolves icons from media ids, URLs or drawable names. Subclasses call bindModel first and then
 * fill their own views. Clicks reach onItemClick, whose base version schedules a TrackClickChecker
 * through TrackManager; subclasses keep that by calling super first.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.laiwang.protocol.media.MediaIdManager;

/**
 * viewHolder 基类
 *
 */
public class TrackViewHolder extends RecyclerView.ViewHolder {
    Activity activity;
    TrackRecyclerAdapter adapter;
    private View itemView;
    /**
     * Image loader fetched once per holder from the IMAGE artifact and used for remote and cache
     * icons.
     */
    ImageMagician imageMagician;

    TrackViewHolder(Activity context, TrackRecyclerAdapter adapter, View wholeView) {
        super(wholeView);
        this.activity = context;
        this.itemView = wholeView;
        this.adapter = adapter;
        this.imageMagician = (ImageMagician)Doraemon.getArtifact("IMAGE");
    }

    /**
     * Replaces the listener on every bind, so a click always reports the model bound last.
     */
    public void bindModel(final int index, final TrackModel model) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (model == null) {
                    TrackLogger.logMessage("track", "TrackViewHolder.onClick: mModel is null");
                } else {
                    TrackLogger.logMessage("track", "TrackViewHolder.onClick:%s", model == null ? "null" : model.toString());
                    onItemClick(model);
                }
            }
        });
    }

    /**
     * Left padding is firstPadding at position 0 and normalPadding elsewhere. Right padding is
     * lastPadding only at the last adapter position and 0 otherwise; top and bottom are always 0.
     * With 5 items, position 4 gets the normal left padding and the last right padding.
     */
    public final void applyPadding(int position, int firstPadding, int normalPadding, int lastPadding, int middleRightPadding) {
        int leftPadding = position == 0 ? firstPadding : normalPadding;
        int rightPadding = position == adapter.getItemCount() - 1 ? lastPadding : 0;
        itemView.setPadding(leftPadding, 0, rightPadding, 0);
    }

    /**
     * 处理项被点击的情况. 子类可以重构此实现去处理具体的业务
     */
    void onItemClick(TrackModel model) {
        if (model != null) {
            final TrackManager manager = TrackManager.getInstance();
            // At most one checker is pending: the previous one is cancelled and reported through
            // the handler before the new one is created.
            if (manager.mPendingTask != null) {
                manager.mPendingTask.cancelAndReport(manager.mHandler);
                manager.mPendingTask = null;
            }
            if (model != null) {
                manager.mPendingTask = new TrackClickChecker(model);
                Runnable task = manager.mPendingTask;
                Handler handler = manager.mHandler;
                if (handler != null) {
                    // The check fires 200 ms after the click; without a handler, the checker is
                    // stored but never posted.
                    handler.postDelayed(task, 200);
                }
            }
        }
    }

    /**
     * 根据图标刷新图标信息
     *
     * @param icon 图标
     * @param iconView 图标显示
     */
    protected final boolean refreshIcon(String icon, ImageView iconView) {
        // Stays false unless a branch hands the icon to a view; callers use false to choose a
        // fallback image.
        boolean shownIcon = false;

        try {
            // The do/while(false) acts as a block that each case leaves with break.
            do {
                if (TextUtils.isEmpty(icon)) {
                    break;
                }
                if (MediaIdManager.isMediaIdUri(icon)) {
                    // MediaIdUtil returns the id unchanged when it cannot convert it.
                    icon = MediaIdUtil.toHttpUrl(icon);
                    imageMagician.setImageDrawable(iconView, icon, null,
                            5, true, false, null);
                    shownIcon = true;
                    break;
                }

                boolean isCacheUrl = icon != null && icon.startsWith("cache://");

                // Any other text is treated as a drawable resource name in this app's package;
                // getIdentifier returns 0 when no such drawable exists, and the result stays
                // false.
                if (!isCacheUrl && !URLUtil.isValidUrl(icon)) {
                    // try local
                    int iconId = activity.getResources().getIdentifier(
                            icon, "drawable",
                            activity.getPackageName());
                    if (iconId > 0) {
                        iconView.setImageDrawable(
                                ResourceUtils.getDrawable(iconId));
                        shownIcon = true;
                        break;
                    }
                } else {
                    imageMagician.setImageDrawable(iconView, icon,
                            null, 5, true, false, null);
                    shownIcon = true;
                    break;
                }
            } while (false);
        } catch (Exception e) {
            // A failure is logged, and the method returns the state it had reached, normally
            // false.
            TrackLogger.logException(e, AppStringUtils.concat(new String[]{"refreshIconImpl:", icon}));
        }

        return shownIcon;
    }
}
