/*
 * Binds a list of job postings to reused list rows, one row per entry. Each row holder is created
 * with the shared video view, absorber controller and player listeners, so every holder can reach
 * the same player. Binding fills the text fields and shows or hides the rate, certification and
 * rights badges. It then picks either a video block or an image strip for the row's media. Since
 * holders are reused, every branch sets visibility both ways instead of relying on the layout's
 * defaults.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.dingtalk.recruitment.data.object.JobInfoObject;
import com.alibaba.dingtalk.recruitment.widget.RecruitVideoView;
import com.pnf.dex2jar8;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class JobInfoAdapter extends RecyclerView.Adapter {
    private Activity activity;
    /**
     * Read on every bind and count and never copied; null counts as an empty list, and changes
     * appear only after the adapter is notified.
     */
    private List<JobInfoObject> jobList;
    /**
     * One player instance, handed to every holder this adapter creates.
     */
    private RecruitVideoView videoView;
    private AbsorberController absorberController;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnErrorListener onErrorListener;

    public JobInfoAdapter(Activity activity, List<JobInfoObject> jobList, RecruitVideoView videoView,
                          AbsorberController absorberController,
                          IMediaPlayer.OnInfoListener onInfoListener,
                          IMediaPlayer.OnErrorListener onErrorListener) {
        this.activity = activity;
        this.jobList = jobList;
        this.videoView = videoView;
        this.absorberController = absorberController;
        this.onInfoListener = onInfoListener;
        this.onErrorListener = onErrorListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        // Inflated with attachToRoot false so the RecyclerView, not the inflater, adds the row to
        // the parent; the parent still supplies the layout params.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.recruitment_item_job_info, parent, false);
        return new JobItemViewHolder(activity, itemView, videoView, absorberController, onInfoListener, onErrorListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        // 根据 position 获取到职位信息
        JobItemViewHolder viewHolder = (JobItemViewHolder)holder;

        // A null list or a position outside 0..size-1 leaves the item null, which hides the row
        // instead of throwing.
        JobInfoObject jobInfoObject = null;
        if (null != jobList && position >= 0 && position < jobList.size()) {
            jobInfoObject = jobList.get(position);
        }

        // 将其所属数据解析，然后在本地刷新
        viewHolder.jobInfo = jobInfoObject;
        // A reused holder may still be VISIBLE from earlier data, so the empty case must set GONE
        // explicitly.
        if (null == viewHolder.jobInfo) {
            viewHolder.itemView.setVisibility(View.GONE);
        } else {
            viewHolder.itemView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setText(viewHolder.jobInfo.getJobTitle());
            viewHolder.enterpriseNameView.setText(viewHolder.jobInfo.getDisplayOrgName());
            viewHolder.salaryView.setText(viewHolder.jobInfo.getSalaryDesc());
            // 职位类别
            viewHolder.categoryDescView.setText(viewHolder.jobInfo.getJobCategoryDesc());
            // 职位描述
            viewHolder.descView.setText(viewHolder.jobInfo.getJobDesc());
            // 发布者头像
            viewHolder.publisherAvatar.setAvatar(String.valueOf(viewHolder.jobInfo.getPublisherDesc()),
                    viewHolder.jobInfo.getPublisherAvatarMediaId());
            // 发布者描述
            viewHolder.publisherDescView.setText(viewHolder.jobInfo.getPublisherDesc());
            // 设置招聘人的回复率
            if (!TextUtils.isEmpty(viewHolder.jobInfo.getResponseRate())) {
                // The prefix label and the value are toggled together so the label never shows
                // without a rate; a null or empty rate hides both.
                viewHolder.publisherRatePrefixView.setVisibility(View.VISIBLE);
                viewHolder.publisherRateView.setVisibility(View.VISIBLE);
                viewHolder.publisherRateView.setText(viewHolder.jobInfo.getResponseRate());
            } else {
                viewHolder.publisherRatePrefixView.setVisibility(View.GONE);
                viewHolder.publisherRateView.setVisibility(View.GONE);
            }
            // 发布者活跃度
            viewHolder.publisherStatusView.setText(viewHolder.jobInfo.getActiveStatus());

            int authLevel = viewHolder.jobInfo.getAuthLevel();
            if (OrgAuthBadge.isValidAuthLevel(authLevel)) {
                viewHolder.certificationView.setVisibility(View.VISIBLE);
                viewHolder.orgAuthLevelView.setVisibility(View.VISIBLE);

                int color;
                // Only the certification text colour depends on the level: 1 uses the orange icon
                // colour, 2 and 3 the theme colour, and any other level accepted by
                // isValidAuthLevel the alpha-40 content colour.
                switch (authLevel) {
                    case 1:
                        color = ResourceUtils.getColor(R.color.ui_common_orange_icon_bg_color);
                        break;
                    case 2:
                        color = ResourceUtils.getColor(R.color.ui_common_theme_bg_color);
                        break;
                    case 3:
                        color = ResourceUtils.getColor(R.color.ui_common_theme_bg_color);
                        break;
                    default:
                        color = ResourceUtils.getColor(R.color.ui_common_content_bg_color_alpha_40);
                        break;
                }

                viewHolder.certificationView.setTextColor(color);
            } else {
                viewHolder.certificationView.setVisibility(View.GONE);
                viewHolder.orgAuthLevelView.setVisibility(View.GONE);
            }

            // 设置公司权益等级
            int rightsLevel = viewHolder.jobInfo.getRightsLevel();
            // Only codes 201 to 206 inclusive show the rights badge; 200 or 207 hide both views.
            boolean showRightsLevel = rightsLevel >= 201
                    && rightsLevel <= 206;
            if (!showRightsLevel) {
                viewHolder.rightLevelIconView.setVisibility(View.GONE);
                viewHolder.orgRightLevelView.setVisibility(View.GONE);
            } else {
                viewHolder.rightLevelIconView.setVisibility(View.VISIBLE);
                viewHolder.orgRightLevelView.setVisibility(View.VISIBLE);

                String level = "";
                // Maps each code to a label by its offset from 200, so 204 gives "V4"; the range
                // check above means level is always set here.
                switch (rightsLevel) {
                    case 201:
                        level = "V1";
                        break;
                    case 202:
                        level = "V2";
                        break;
                    case 203:
                        level = "V3";
                        break;
                    case 204:
                        level = "V4";
                        break;
                    case 205:
                        level = "V5";
                        break;
                    case 206:
                        level = "V6";
                        break;
                }

                // The final text is the localised prefix, one space, then the label, for example
                // the prefix followed by " V4".
                level = AppStringUtils.concat(viewHolder.activity.getResources().getString(R.string.dt_recruitment_dingtalk_org_rights_level), " ", level);
                viewHolder.orgRightLevelView.setText(level);

                int color;
                // Codes 201 to 203 share the alpha-40 content colour, while 204, 205 and 206 each
                // use a fixed literal colour; the range check means the default branch is not
                // reached.
                switch (rightsLevel) {
                    case 201:
                        color = ResourceUtils.getColor(R.color.ui_common_content_bg_color_alpha_40);
                        break;
                    case 202:
                        color = ResourceUtils.getColor(R.color.ui_common_content_bg_color_alpha_40);
                        break;
                    case 203:
                        color = ResourceUtils.getColor(R.color.ui_common_content_bg_color_alpha_40);
                        break;
                    case 204:
                        color = Color.parseColor("#A66748");
                        break;
                    case 205:
                        color = Color.parseColor("#8490AD");
                        break;
                    case 206:
                        color = Color.parseColor("#D9C045");
                        break;
                    default:
                        color = ResourceUtils.getColor(R.color.ui_common_content_bg_color_alpha_40);
                        break;
                }

                // Only the icon view is tinted; orgRightLevelView keeps the text colour it already
                // has.
                viewHolder.rightLevelIconView.setTextColor(color);
            }

            if (null == viewHolder.jobInfo) {
                viewHolder.videoContainer.setVisibility(View.GONE);
                viewHolder.imageListView.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(viewHolder.jobInfo.getIntroduceVideoURL())) {
                viewHolder.videoContainer.setVisibility(View.VISIBLE);
                viewHolder.imageListView.setVisibility(View.GONE);

                // The container size is derived from the item's reported video width and height,
                // and the last argument is passed as 1.
                VideoLayoutHelper.adjustLayout(viewHolder.activity,
                        viewHolder.videoContainer,
                        viewHolder.jobInfo.getVideoWidth(),
                        viewHolder.jobInfo.getVideoHeight(),
                        1);

                // The logo URL goes through transferMediaId before loading, unlike the introduce
                // images below, which are loaded as given.
                viewHolder.imageMagician.setImageDrawable(viewHolder.enterpriseLogo, MediaUrlUtils.transferMediaId(viewHolder.jobInfo.getOrgIconURL()), null);
                viewHolder.enterpriseNameText.setText(viewHolder.jobInfo.getDisplayOrgName());

                // 设置公司口号
                if (!TextUtils.isEmpty(viewHolder.jobInfo.getSlogan())) {
                    viewHolder.enterpriseSloganView.setVisibility(View.VISIBLE);
                    viewHolder.enterpriseSloganView.setText(viewHolder.jobInfo.getSlogan());
                } else {
                    viewHolder.enterpriseSloganView.setVisibility(View.GONE);
                }

                // 竖屏视频时文本纵向排列，左侧不留间距；横屏视频时横向排列，文本左侧留出 10dp 的间距
                if (viewHolder.jobInfo.getVideoWidth() < viewHolder.jobInfo.getVideoHeight()) {
                    viewHolder.videoPlaceholder.setOrientation(LinearLayout.VERTICAL);
                    // The cast assumes the name text sits directly inside a LinearLayout; any
                    // other parent type would throw ClassCastException.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)viewHolder.enterpriseNameText.getLayoutParams();
                    params.leftMargin = 0;
                    viewHolder.enterpriseNameText.setLayoutParams(params);
                } else {
                    viewHolder.videoPlaceholder.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)viewHolder.enterpriseNameText.getLayoutParams();
                    params.leftMargin = AppUtils.dipToPixel(viewHolder.activity, 10.0f);
                    viewHolder.enterpriseNameText.setLayoutParams(params);
                }
            } else {
                viewHolder.videoContainer.setVisibility(View.GONE);

                List<String> images = viewHolder.jobInfo.getIntroduceImageList();
                // A null or empty image list hides the strip entirely.
                if (null != images && !images.isEmpty()) {
                    viewHolder.imageListView.setVisibility(View.VISIBLE);

                    final int size = images.size();
                    // layoutImages receives the real count, including counts above three, and
                    // handles the slot arrangement.
                    if (size == 1) {
                        // 单图了，一张图展示
                        viewHolder.layoutImages(size);
                        viewHolder.imageMagician.setImageDrawable(viewHolder.imageViews[0], images.get(0), null);
                    } else {
                        viewHolder.layoutImages(size);
                        // Slots are fixed at three, so imageViews must hold at least three views.
                        // With 2 images, slots 0 and 1 load and slot 2 is cleared so a reused row
                        // drops its old picture; with 5 images only the first three show.
                        for (int index=0; index<3; ++index) {
                            if (index < size) {
                                String url = images.get(index);
                                viewHolder.imageMagician.setImageDrawable(viewHolder.imageViews[index], url, null);
                            } else {
                                viewHolder.imageViews[index].setImageDrawable(null);
                            }
                        }
                    }
                } else {
                    viewHolder.imageListView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which matches the bounds guard in binding.
        return (null == jobList) ? 0 : jobList.size();
    }

    @Override
    public long getItemId(int position) {
        dex2jar8.check(dex2jar8.isEnabled() ? 1 : 0);
        // The id is just the position, so it identifies a slot, not a job; reordering the list
        // changes ids.
        return position;
    }
}
