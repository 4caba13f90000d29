/*
 * RecyclerView adapter for a feed of resumes, with one item per MemberDetail. Every view holder it
 * creates shares the float container, video view, absorber controller and listeners given to the
 * constructor. onBindViewHolder fills a holder from the list entry at its position. onViewRecycled
 * hides the loading layout and cancels its animation, so a reused holder starts clean. A null list
 * counts as empty.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.dingtalk.recruitment.widget.RecruitVideoView;
import com.alibaba.dingtalk.recruitment.widget.ResumeFeedFloatContainer;
import com.alibaba.dingtalk.recruitment.widget.ResumeIntroView;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class ResumeFeedAdapter extends RecyclerView.Adapter {
	private Activity activity;
	private List<MemberDetail> resumeObjects;
	private ResumeFeedFloatContainer floatContainer;
	private RecruitVideoView videoView;
	private AbsorberController absorberController;
	private IMediaPlayer.OnInfoListener infoListener;
	private IMediaPlayer.OnErrorListener errorListener;
	private ResumeIntroView.IntroListener introListener;

	public ResumeFeedAdapter(Activity activity, List<MemberDetail> resumeObjects, ResumeFeedFloatContainer floatContainer, RecruitVideoView videoView, AbsorberController absorberController, IMediaPlayer.OnInfoListener infoListener, IMediaPlayer.OnErrorListener errorListener, ResumeIntroView.IntroListener introListener) {
		this.activity = activity;
		this.resumeObjects = resumeObjects;
		this.floatContainer = floatContainer;
		this.videoView = videoView;
		this.absorberController = absorberController;
		this.infoListener = infoListener;
		this.errorListener = errorListener;
		this.introListener = introListener;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the item view to the parent itself.
		View view = LayoutInflater.from(activity).inflate(R.layout.recruitment_item_resume_feed, parent, false);
		return new ResumeFeedViewHolder(activity, view, floatContainer, videoView, absorberController, infoListener, errorListener, introListener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ResumeFeedViewHolder vh = (ResumeFeedViewHolder) holder;
		// A null list or an out-of-range position binds null and hides the item instead of
		// throwing.
		vh.resume = resumeObjects == null || position < 0 || position >= resumeObjects.size() ? null : resumeObjects.get(position);
		if (vh.resume == null) {
			vh.itemView.setVisibility(View.GONE);
		} else {
			vh.itemView.setVisibility(View.VISIBLE);
			// Admins pass an empty id instead of memberId; the second argument is the note when it
			// is non-empty, and a fixed fallback string otherwise.
			vh.loadingAvatar.showAvatar(vh.resume.isAdmin ? "" : vh.resume.memberId,vh.resume == null?null:(!TextUtils.isEmpty(vh.resume.note)? vh.resume.note:"@lALPBbCc1euZvzg8PA"));
			// The poster image is resolved from the resume's phone field through MediaUrlUtils.
			vh.imageMagician.setImageDrawable(vh.posterView, MediaUrlUtils.transferMediaId(vh.resume.phone), null);
			// The overlay shows only when email is empty, and email is also the field the holder
			// returns as its video URL.
			vh.mysteriousLayout.setVisibility(TextUtils.isEmpty(vh.resume.email) ? View.VISIBLE : View.GONE);
			// The tip text shows if either AppUtils flag is set.
			vh.mysteriousText.setVisibility(AppUtils.isMysteriousTipEnabled() || AppUtils.isMysteriousTipForced() ? View.VISIBLE : View.GONE);
			vh.introView.bindResume(vh.resume);
		}
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		ResumeFeedViewHolder vh = (ResumeFeedViewHolder) holder;
		super.onViewRecycled(vh);
		// Cancelling here stops the infinitely repeating loading animation from running on a view
		// that is about to be reused.
		if (vh != null) {
			vh.loadingLayout.setVisibility(View.GONE);
			if (vh.loadingAnimation != null) {
				vh.loadingAnimation.cancel();
			}
		}
	}

	@Override
	public int getItemCount() {
		return this.resumeObjects == null ? 0 : this.resumeObjects.size();
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an item's id changes when items before it are inserted
		// or removed.
		return position;
	}

}
