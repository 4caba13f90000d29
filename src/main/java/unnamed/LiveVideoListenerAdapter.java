/*
 * PlayerListener base whose methods do nothing, so subclasses override only the events they need.
 * onError and onInfo return false.
 */
package unnamed;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class LiveVideoListenerAdapter implements PlayerListener {

	@Override
	public boolean onError(int what, int extra) {
		return false;
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra, Object object) {
		return false;
	}

	@Override
	public void onComplete() {

	}

	@Override
	public void onPlayStart() {

	}

	@Override
	public void onPlayStop() {

	}

	public void onPrepared() {

	}

	@Override
	public void onReset() {
	}
}
