/*
 * View holder for one resume feed item, built on VideoHolderBase, which it supplies with a video
 * URL and loading display. It looks up its child views once, in the constructor, and the adapter
 * sets resume on each bind. play attaches the intro listener to its own intro view and, when
 * present, to the floating intro view, which it also binds to the current resume. It then starts
 * playback, and does nothing when no resume is bound.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.dingtalk.recruitment.widget.RecruitVideoView;
import com.alibaba.dingtalk.recruitment.widget.ResumeFeedFloatContainer;
import com.alibaba.dingtalk.recruitment.widget.ResumeIntroView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class ResumeFeedViewHolder extends VideoHolderBase {
	View itemView;
	AvatarImageView loadingAvatar;
	LinearLayout loadingLayout;
	RelativeLayout mysteriousLayout;
	TextView mysteriousText;
	ResumeIntroView introView;
	MemberDetail resume;
	private ResumeIntroView.IntroListener introListener;
	private ResumeFeedFloatContainer floatContainer;
	AlphaAnimation loadingAnimation;

	ResumeFeedViewHolder(Activity activity, View itemView, ResumeFeedFloatContainer floatContainer, RecruitVideoView videoView, AbsorberController absorberController, IMediaPlayer.OnInfoListener infoListener, IMediaPlayer.OnErrorListener errorListener, ResumeIntroView.IntroListener introListener) {
		super(activity, itemView, videoView, absorberController, infoListener, errorListener);
		this.itemView = itemView;
		this.floatContainer = floatContainer;
		this.introListener = introListener;
		// These casts assume the item layout's ids point at these view types; a mismatch throws
		// ClassCastException here.
		this.loadingLayout = (LinearLayout) itemView.findViewById(R.id.ll_loading);
		this.loadingAvatar = (AvatarImageView) itemView.findViewById(R.id.view_avatar_loading);
		this.mysteriousLayout = (RelativeLayout) itemView.findViewById(R.id.rl_mysterious);
		this.mysteriousText = (TextView) itemView.findViewById(R.id.tv_mysterious);
		this.introView = (ResumeIntroView) itemView.findViewById(R.id.v_resume_intro);
	}

	@Override
	protected final String getVideoUrl() {
		// The video URL is taken from the resume's email field, and is null when no resume is
		// bound.
		return resume != null?resume.email:null;
	}

	@Override
	public final void play(boolean forceSameUrl) {
		if (resume != null) {
			if (introView != null) {
				introView.setListener(introListener);
			}
			// The adapter gives every holder the same float container, so its intro view is
			// rebound to this resume each time this holder plays.
			if (floatContainer != null&& floatContainer.getVResumeIntro() != null) {
				floatContainer.getVResumeIntro().setListener(introListener);
				floatContainer.getVResumeIntro().bindResume(resume);
			}
			super.play(forceSameUrl);
		}
	}

	@Override
	final void showLoading() {
		this.loadingLayout.setVisibility(View.VISIBLE);
		// The animation is created on the first call and reused; it fades between 0.5 and 0.7
		// alpha over 500 ms and reverses forever until cancelled.
		if (loadingAnimation == null) {
			loadingAnimation = new AlphaAnimation(0.5f, 0.7f);
			loadingAnimation.setDuration(500);
			loadingAnimation.setRepeatCount(Animation.INFINITE);
			loadingAnimation.setRepeatMode(Animation.REVERSE);
		}
		loadingAvatar.startAnimation(loadingAnimation);
	}

	@Override
	final void hideLoading() {
		this.loadingLayout.setVisibility(View.GONE);
		// Still null if showLoading has never run, hence the check.
		if (loadingAnimation != null) {
			loadingAnimation.cancel();
		}
	}
}
