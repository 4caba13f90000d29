/*
 * Binds one job row in a list: the constructor looks up the row's views, sizes the image strip
 * from the screen width and installs a click handler on the container. layoutImages arranges the
 * image strip either as one image sized from the job's video dimensions or as three images sharing
 * a common height with gaps between them. getVideoUrl supplies the inherited video logic with the
 * job's introduction video. jobInfo has to be set before layoutImages runs or the row is clicked;
 * a click then opens JobDetailActivity carrying the job and its video parameters, including the
 * player token once playback has started.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.dingtalk.recruitment.activity.JobDetailActivity;
import com.alibaba.dingtalk.recruitment.base.VideoPlayParams;
import com.alibaba.dingtalk.recruitment.data.object.JobInfoObject;
import com.alibaba.dingtalk.recruitment.widget.RecruitVideoView;
import com.pnf.dex2jar8;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class JobItemViewHolder extends VideoHolderBase {
    /**
     * Exactly three slots; layoutImages reads indices 0 to 2, so a layout lacking any of the three
     * image ids leaves a null entry that fails there.
     */
    ImageView[] imageViews = new ImageView[3];
    View imageListView;
    View rootView;
    TextView titleView;
    TextView enterpriseNameView;
    TextView certificationView;
    TextView orgAuthLevelView;
    TextView rightLevelIconView;
    TextView orgRightLevelView;
    TextView salaryView;
    TextView categoryDescView;
    TextView descView;
    AvatarImageView publisherAvatar;
    TextView publisherDescView;
    TextView publisherRatePrefixView;
    TextView publisherRateView;
    TextView publisherStatusView;
    LinearLayout videoPlaceholder;
    ImageView enterpriseLogo;
    TextView enterpriseNameText;
    TextView enterpriseSloganView;
    /**
     * Set by whoever binds the row; while it is null, getVideoUrl returns null and clicks do
     * nothing.
     */
    JobInfoObject jobInfo;
    /**
     * Computed once in the constructor and reused on every bind; imageMargin is the gap before the
     * second and third images.
     */
    private int imageHeight;
    private int imageMargin;
    private View containerView;

    @Override
    protected final String getVideoUrl() {
        // With no job bound there is no video URL, and null is returned.
        if (this.jobInfo == null) {
            return null;
        }
        return this.jobInfo.getIntroduceVideoURL();
    }

    /**
     * An imageCount of 1 takes the single-image path; any other count, including 0, shows all
     * three slots.
     */
    void layoutImages(int imageCount) {
        dex2jar8.b(dex2jar8.a() ? 1 : 0);
        // The first slot is shown in every case.
        this.imageViews[0].setVisibility(0);
        if (imageCount == 1) {
            // Slot two becomes INVISIBLE (4) and keeps its place, while slot three becomes GONE
            // (8) and takes no space.
            this.imageViews[1].setVisibility(4);
            this.imageViews[2].setVisibility(8);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.imageViews[0].getLayoutParams();
            // This dereferences jobInfo, so it must be non-null; the lone image is sized from the
            // job's video width and height.
            VideoLayoutHelper.adjustLayout(this.activity, this.imageViews[0], this.jobInfo.getVideoWidth(), this.jobInfo.getVideoHeight(), 1);
            this.imageViews[0].setLayoutParams(layoutParams);
            return;
        }
        this.imageViews[1].setVisibility(0);
        this.imageViews[2].setVisibility(0);
        LinearLayout.LayoutParams firstParams = (LinearLayout.LayoutParams) this.imageViews[0].getLayoutParams();
        // Layout params are written back only when a value differs, because setLayoutParams
        // requests a new layout and rows are rebound often while scrolling.
        if (firstParams.height != this.imageHeight) {
            firstParams.height = this.imageHeight;
            this.imageViews[0].setLayoutParams(firstParams);
        }
        LinearLayout.LayoutParams secondParams = (LinearLayout.LayoutParams) this.imageViews[1].getLayoutParams();
        // The second and third images get imageMargin as a left margin to leave gaps; the first
        // has none, so it sits at the row's start.
        if (secondParams.height != this.imageHeight || secondParams.leftMargin != this.imageMargin) {
            secondParams.height = this.imageHeight;
            secondParams.leftMargin = this.imageMargin;
            this.imageViews[1].setLayoutParams(secondParams);
        }
        LinearLayout.LayoutParams thirdParams = (LinearLayout.LayoutParams) this.imageViews[2].getLayoutParams();
        if (thirdParams.height != this.imageHeight || thirdParams.leftMargin != this.imageMargin) {
            thirdParams.height = this.imageHeight;
            thirdParams.leftMargin = this.imageMargin;
            this.imageViews[2].setLayoutParams(thirdParams);
        }
    }

    JobItemViewHolder(Activity activity, View itemView, RecruitVideoView videoView, AbsorberController absorberController, IMediaPlayer.OnInfoListener infoListener, IMediaPlayer.OnErrorListener errorListener) {
        super(activity, itemView, videoView, absorberController, infoListener, errorListener);
        this.rootView = itemView;
        // The click listener goes on this container rather than on the whole item view.
        this.containerView = itemView.findViewById(R.id.job_item_container);
        this.titleView = (TextView) itemView.findViewById(R.id.job_item_title);
        this.enterpriseNameView = (TextView) itemView.findViewById(R.id.job_item_enterprisename);
        this.certificationView = (TextView) itemView.findViewById(R.id.job_item_icon_certification);
        this.orgAuthLevelView = (TextView) itemView.findViewById(R.id.job_item_org_auth_level);
        this.rightLevelIconView = (TextView) itemView.findViewById(R.id.job_item_icon_right_level);
        this.orgRightLevelView = (TextView) itemView.findViewById(R.id.job_item_org_right_level);
        this.salaryView = (TextView) itemView.findViewById(R.id.job_item_salary);
        this.categoryDescView = (TextView) itemView.findViewById(R.id.job_item_category_desc);
        this.descView = (TextView) itemView.findViewById(R.id.job_item_desc);
        this.publisherAvatar = (AvatarImageView) itemView.findViewById(R.id.job_item_publisher_avatar);
        this.publisherDescView = (TextView) itemView.findViewById(R.id.job_item_publisher_desc);
        this.publisherRatePrefixView = (TextView) itemView.findViewById(R.id.job_item_publisher_rate_prefix);
        this.publisherRateView = (TextView) itemView.findViewById(R.id.job_item_publisher_rate);
        this.publisherStatusView = (TextView) itemView.findViewById(R.id.job_item_publisher_active_status);
        this.imageListView = itemView.findViewById(R.id.job_item_image_list);
        this.imageViews[0] = (ImageView) itemView.findViewById(R.id.job_item_image1);
        this.imageViews[1] = (ImageView) itemView.findViewById(R.id.job_item_image2);
        this.imageViews[2] = (ImageView) itemView.findViewById(R.id.job_item_image3);
        this.videoPlaceholder = (LinearLayout) itemView.findViewById(R.id.job_item_video_placeholder);
        this.enterpriseLogo = (ImageView) itemView.findViewById(R.id.job_enterprise_logo);
        this.enterpriseNameText = (TextView) itemView.findViewById(R.id.job_enterprise_name);
        this.enterpriseSloganView = (TextView) itemView.findViewById(R.id.job_enterprise_slogan);
        // three images share the row width left after 50dp of padding
        int maxWidth = ScreenUtils.getScreenWidth((Context) this.activity) - ScreenUtils.dp2px(this.activity, 50.0f);
        // Example: on a screen 1080 pixels wide where 50dp converts to 150 pixels, maxWidth is 930
        // and imageHeight is 310; integer division drops any remainder.
        this.imageHeight = maxWidth / 3;
        this.imageMargin = ScreenUtils.dp2px(this.activity, 6.0f);
        this.containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                String token = null;
                dex2jar8.b(dex2jar8.a() ? 1 : 0);
                // Clicks are ignored until a job with a non-empty detail URL is bound.
                if (JobItemViewHolder.this.jobInfo != null && !TextUtils.isEmpty(JobItemViewHolder.this.jobInfo.getJobDetailURL())) {
                    VideoPlayParams videoPlayParams = new VideoPlayParams();
                    videoPlayParams.setPageUrl(JobItemViewHolder.this.jobInfo.getJobDetailURL());
                    videoPlayParams.setVideoUrl(JobItemViewHolder.this.jobInfo.getIntroduceVideoURL());
                    videoPlayParams.setVideoPosterUrl(JobItemViewHolder.this.jobInfo.getIntroduceVideoPosterURL());
                    // The token is attached only after playback has started; if the player has no
                    // config the token is set to null, and before playback starts setToken is
                    // never called.
                    if (JobItemViewHolder.this.started) {
                        PlayConfig playConfig = JobItemViewHolder.this.videoView.getConfig();
                        if (playConfig != null) {
                            token = playConfig.token;
                        }
                        videoPlayParams.setToken(token);
                    }
                    Activity activity = JobItemViewHolder.this.activity;
                    JobInfoObject jobInfoObject = JobItemViewHolder.this.jobInfo;
                    // A null activity means nothing is launched; otherwise the detail screen
                    // receives the params and the job under these two extra keys.
                    if (activity != null) {
                        Intent intent = new Intent(activity, JobDetailActivity.class);
                        intent.putExtra("video_play_params", videoPlayParams);
                        intent.putExtra("intent_key_job_info", jobInfoObject);
                        activity.startActivity(intent);
                    }
                }
            }
        });
    }
}
