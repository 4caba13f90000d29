/*
 * When run, builds a ShareGuidePopup anchored on the owner's share view with a guide text, stores
 * it in owner.shareGuide, where share clicks dismiss it, and shows it.
 */
package unnamed;

import com.pnf.dex2jar2;

public final class ShareGuideTask implements Runnable {
	final LivePlayControlView owner;

	public ShareGuideTask(LivePlayControlView owner) {
		this.owner = owner;
	}
	@Override
	public final void run() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);
		owner.shareGuide = new ShareGuidePopup(owner.shareView,
				"live_share_play_share_guide_has_shown",
				owner.activity.getString(R.string.dt_live_subscribe_share));
		owner.shareGuide.show();
	}
}
