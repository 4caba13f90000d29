/*
 * Feeds a list of video items to full-screen pages that share one player, one absorber controller
 * and one set of player and progress listeners. Each created page is resized to the screen in a
 * posted task. Binding copies the current organisation info and the item into the holder, then
 * loads the logo and the poster. Recycling a page stops its loading pulse so a reused page does
 * not start with stale loading state.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.dingtalk.recruitment.widget.RecruitVideoView;
import com.pnf.dex2jar8;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class OrgHomePageAdapter extends RecyclerView.Adapter {
    private List<VideoItem> mediaObjects;
    private RecruitVideoView videoView;
    private AbsorberController absorberController;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private OrgHomePageHolder.Listener orgHomePageListener;
    private RecruitVideoView.PbListener pbListener;
    /**
     * Public and set from outside; each bind copies the current reference, so holders bound
     * earlier keep the value they saw until they are rebound.
     */
    public OrgHomeInfo orgInfo;
    Activity activity;

    public OrgHomePageAdapter(final Activity activity, List<VideoItem> mediaObjects, RecruitVideoView videoView,
                              AbsorberController absorberController,
                              IMediaPlayer.OnInfoListener onInfoListener,
                              IMediaPlayer.OnErrorListener onErrorListener,
                              IMediaPlayer.OnCompletionListener onCompletionListener,
                              RecruitVideoView.PbListener pbListener,
                              OrgHomePageHolder.Listener orgHomePageListener) {
        this.activity = activity;
        this.mediaObjects = mediaObjects;
        this.videoView = videoView;
        this.absorberController = absorberController;
        this.onInfoListener = onInfoListener;
        this.onErrorListener = onErrorListener;
        this.onCompletionListener = onCompletionListener;
        this.pbListener = pbListener;
        this.orgHomePageListener = orgHomePageListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        final View itemView = LayoutInflater.from(activity).inflate(R.layout.recruitment_item_org_home_page,
                parent, false);
        // 每一项占满屏幕宽度，高度为屏幕高度减去状态栏高度
        itemView.post(new Runnable() {
            @Override
            public void run() {
                dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
                ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                layoutParams.width = AppUtils.getScreenWidth(activity);
                // The status bar height goes through dp2px before it is subtracted, so it is
                // treated as a dp value.
                layoutParams.height = AppUtils.getScreenHeight(activity)
                        - AppUtils.dp2px(ContextUtils.getStatusBarHeight(activity));
                itemView.setLayoutParams(layoutParams);
            }
        });

        return new OrgHomePageHolder(activity, itemView, videoView, absorberController,
                onInfoListener, onErrorListener, onCompletionListener, pbListener, orgHomePageListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        OrgHomePageHolder viewHolder = (OrgHomePageHolder)holder;
        // A null list or an out-of-range position gives a null item, and then none of the holder's
        // views are touched.
        VideoItem videoItem = (null != mediaObjects && position >= 0 && position < mediaObjects.size())
                ? mediaObjects.get(position) : null;
        viewHolder.orgInfo = orgInfo;
        viewHolder.mediaObject = videoItem;
        if (null != viewHolder.mediaObject) {
            // 设置加载中显示的公司 logo
            if (null != viewHolder.orgInfo) {
                viewHolder.imageMagician.setImageDrawable(viewHolder.loadingImage,
                        MediaUrlUtils.transferMediaId(viewHolder.orgInfo.orgIconUrl),
                        null);
            }

            // Verified items clear the poster; unverified ones load an image whose media id is
            // read from the item's title field.
            if (videoItem.isVerified()) {
                viewHolder.posterView.setImageDrawable(null);
            } else {
                viewHolder.imageMagician.setImageDrawable(viewHolder.posterView,
                        MediaUrlUtils.transferMediaId(viewHolder.mediaObject.title), null);
            }
        }

    }

    @Override
    public long getItemId(int position) {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        return position;
    }

    @Override
    public int getItemCount() {
        return (null == mediaObjects) ? 0 : mediaObjects.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        OrgHomePageHolder viewHolder = (OrgHomePageHolder)holder;
        super.onViewRecycled(viewHolder);

        if (null != viewHolder) {
            // Hides the loading overlay and stops its endless pulse, so a reused page does not
            // start with the previous page's loading state showing.
            viewHolder.loadingLayout.setVisibility(View.GONE);
            if (null != viewHolder.loadingAnimation) {
                viewHolder.loadingAnimation.cancel();
            }
        }
    }
}
