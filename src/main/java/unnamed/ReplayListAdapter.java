/*
 * Shows a list of replays: getView inflates a row or reuses one, then binds the cover, a blurred
 * cover, the title, the anchor, the date, the duration and whether the buttons are shown. The
 * blurred cover comes from the BlurLoader cache when present; otherwise the row is cleared and a
 * blur is requested. hasCover and refreshIfAlive, the BlurLoadListener side, answer whether a
 * cover URL still belongs to a listed replay and redraw the list. Button clicks read the bound
 * replay from the button's tag and pass it to the listener as type 1 (detail) or 2 (share).
 * Callers change the public replays list directly, so they must call notifyDataSetChanged
 * themselves.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.livebase.model.LiveInfoObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class ReplayListAdapter extends BaseAdapter implements BlurLoader.BlurLoadListener {
    /**
     * Callback for replay item actions.
     */
    public interface ReplayActionListener {
        /**
         * type = 1, detail | type = 2, share
         *
         * @param type   can be 1/2
         * @param object model object
         */
        void onAction(int type, LiveInfoObject object);
    }

    /**
     * Replay View Holder
     */
    final class ReplayViewHolder implements View.OnClickListener {
        private ImageView coverView;
        private ImageView blurCoverView;
        private TextView titleView;
        private TextView anchorView;
        private TextView dateView;
        private TextView durationView;
        private TextView linkIconView;
        private View detailButton;
        private View shareButton;

        /**
         * Looks up each child view once per inflated row; getView stores the holder as the row's
         * tag so recycled rows skip the lookups.
         */
        private ReplayViewHolder(View itemView) {
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover);
            blurCoverView = (ImageView) itemView.findViewById(R.id.iv_cover_blur);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            anchorView = (TextView) itemView.findViewById(R.id.tv_anchor);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
            durationView = (TextView) itemView.findViewById(R.id.tv_duration);
            linkIconView = (TextView) itemView.findViewById(R.id.tv_link_icon);
            shareButton = itemView.findViewById(R.id.tv_share);
            detailButton = itemView.findViewById(R.id.tv_detail);
            // The holder itself handles clicks on both buttons, so onClick tells them apart by
            // view id.
            shareButton.setOnClickListener(this);
            detailButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The replay comes from the tag getView set on the button, so a recycled row always
            // reports the replay it currently shows; the instanceof check skips a button with no
            // replay bound.
            final int id = v.getId();
            if (id == R.id.tv_detail) {
                if (v.getTag() instanceof LiveInfoObject) {
                    LiveInfoObject model = (LiveInfoObject) v.getTag();
                    if (listener != null) {
                        listener.onAction(1, model);
                    }
                }
                // The click is reported even when there is no tag or no listener.
                CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("More");
            } else if (id == R.id.tv_share) {
                if (v.getTag() instanceof LiveInfoObject) {
                    LiveInfoObject model = (LiveInfoObject) v.getTag();
                    if (listener != null) {
                        listener.onAction(2, model);
                    }
                }
                CallbackProxyFactory.getInstance().uploadClickPropsWithSpmD("Forward");
            }
        }
    }

    /**
     * Used to inflate rows and, in refreshIfAlive, to check whether the activity is still alive.
     */
    private Context context;
    private ImageMagician imageLoader;
    /**
     * Fixed at construction; it decides whether every row shows the detail button.
     */
    private boolean dataViewEnabled;
    /**
     * May be replaced or changed by callers; getCount treats null as an empty list.
     */
    public List<LiveInfoObject> replays;
    public ReplayActionListener listener;
    public BlurLoader blurLoader;

    /**
     * @param context         context
     * @param dataViewEnabled whether the detail entry of each item is shown
     */
    public ReplayListAdapter(Context context, boolean dataViewEnabled) {
        this.context = context;
        // Passing false still shows the detail button when the feature flag is on.
        this.dataViewEnabled = dataViewEnabled || LiveFeatureSwitch.isLiveFlagEnabled("important_function_show_for_watch");
        // The capacity only presizes the list; it is not a limit.
        this.replays = new ArrayList<>(64);
        // The adapter is the loader's listener, so finished blurs come back through hasCover and
        // refreshIfAlive.
        this.blurLoader = new BlurLoader(this);
        this.imageLoader = (ImageMagician) Doraemon.getArtifact("IMAGE");
    }

    /**
     * Removes the first replay with the same anchor and live uuid.
     *
     * @param object replay to remove
     */
    public final void removeReplay(LiveInfoObject object) {
        if (object == null) {
            return;
        }
        Iterator<LiveInfoObject> iterator = replays.iterator();
        while (iterator.hasNext()) {
            LiveInfoObject o = iterator.next();
            // Matches on anchorId and liveUuid; TextUtils.equals makes two null uuids equal. Only
            // the first match is removed, and the list is redrawn only when something was removed.
            if (o != null && o.anchorId == object.anchorId && TextUtils.equals(o.liveUuid, object.liveUuid)) {
                iterator.remove();
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public final int getCount() {
        return replays == null ? 0 : replays.size();
    }

    @Override
    public final Object getItem(int position) {
        // An out-of-range position gives null, and getView then draws an unbound row with the
        // watched background.
        return (position >= 0 && position < replays.size()) ? replays.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they shift after removeReplay and are not stable.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        ReplayViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_live_replay, viewGroup, false);
            holder = new ReplayViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ReplayViewHolder) view.getTag();
        }
        // Stays the watched background when the replay is null or not yet watched is false.
        int backgroundRes = R.drawable.selector_replay_item_watched;
        LiveInfoObject replayInfo = (LiveInfoObject) getItem(position);
        if (holder != null && replayInfo != null) {
            this.imageLoader.setImageDrawable(holder.coverView, replayInfo.largeCoverUrl, null);
            // Use the cached blurred cover, otherwise request one
            BlurLoader.BlurResult blurResult = this.blurLoader.getBlur(replayInfo.largeCoverUrl);
            // On a cache miss the old bitmap of a recycled row is cleared, so it does not show
            // another replay's blur until the request finishes and a redraw finds it cached.
            if (blurResult != null) {
                holder.blurCoverView.setImageBitmap(blurResult.bitmap);
            } else {
                holder.blurCoverView.setImageBitmap(null);
                this.blurLoader.requestBlur(replayInfo.largeCoverUrl);
            }
            holder.titleView.setText(replayInfo.title);
            holder.anchorView.setText(replayInfo.nick);
            holder.dateView.setText(DateFormatter.format(replayInfo.datetime));
            holder.shareButton.setTag(replayInfo);
            holder.detailButton.setTag(replayInfo);
            // Duration is in milliseconds. For example, 3725000 gives 3725 s, which is over 3600,
            // so "1:02:05"; 125000 gives "02:05"; exactly 3600 s gives "60:00" because the hour
            // test is strict; zero or negative gives "0".
            long second = replayInfo.duration / 1000;
            holder.durationView.setText(second <= 0 ? "0" : second > 3600 ? String.format(Locale.getDefault(), "%d:%02d:%02d", second / 3600, (second % 3600) / 60, second % 60) : String.format(Locale.getDefault(), "%02d:%02d", second / 60, second % 60));
            holder.detailButton.setVisibility(this.dataViewEnabled ? View.VISIBLE : View.GONE);
            if (!replayInfo.hasWatched) {
                backgroundRes = R.drawable.selector_replay_item_no_watched;
            }
            // Only liveType 1 shows the link icon.
            boolean isLinkLive = replayInfo.liveType == 1;
            holder.linkIconView.setVisibility(isLinkLive ? View.VISIBLE : View.GONE);
            LiveWheatHelper.updateLiveButton(holder.linkIconView);
            holder.titleView.requestLayout();
        }
        view.setBackgroundResource(backgroundRes);
        return view;
    }

    @Override
    public final boolean hasCover(String url) {
        // An empty or null URL never matches.
        if (replays == null || TextUtils.isEmpty(url)) {
            return false;
        }
        for (LiveInfoObject it : replays) {
            if (it != null && TextUtils.equals(it.largeCoverUrl, url)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void refreshIfAlive() {
        // A context that is not an activity always redraws; an activity context redraws only while
        // the activity is alive.
        if (!(this.context instanceof Activity) || AppUtils.isActivityAlive((Activity) this.context)) {
            notifyDataSetChanged();
        }
    }
}
