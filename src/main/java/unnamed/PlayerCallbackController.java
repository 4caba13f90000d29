/*
 * Passes a TaoLiveVideoView's player events to the registered PlayerListeners, and runs a server
 * timing session while video plays. attachVideoView must come before registerPlayerCallbacks,
 * which builds each player callback once. The startListener callback opens a session with a new
 * timingToken through startTiming. TimingCallback then stores the interval and calls
 * scheduleTiming, whose message 0 sends a heartbeat and queues the next one while timingStarted
 * holds. The stop, completion and error callbacks and unregisterPlayerCallbacks end the session
 * the same way. Timing runs only when an IdentityProvider was given.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;

import com.pnf.dex2jar2;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public final class PlayerCallbackController {
	IdentityProvider provider;

	int liveType;
	String timingToken;
	/**
	 * True from the first start event until stop, completion, error or unregister; it prevents
	 * opening a second session or ending one twice.
	 */
	boolean timingStarted;
	/**
	 * Stays 0 until TimingCallback sets it, and while it is 0 or less scheduleTiming posts
	 * nothing, so no heartbeats are sent.
	 */
	int timingIntervalSeconds;

	TaoLiveVideoView videoView;

	/**
	 * Notified in insertion order. A listener that adds or removes listeners from inside a
	 * callback makes the for-each loop throw ConcurrentModificationException.
	 */
	public ArrayList<PlayerListener> listeners = new ArrayList<>();
	private TaoLiveVideoView.b startListener;
	private TaoLiveVideoView.a_2 stopListener;
	private IMediaPlayer.OnInfoListener infoListener;
	private IMediaPlayer.OnCompletionListener completionListener;
	private IMediaPlayer.OnErrorListener errorListener;

	private Handler timingHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public final void handleMessage(Message msg) {
			dex2jar2.b(dex2jar2.a() ? 1 : 0);

			switch (msg.what) {
				case 0:
					// check status
					if (provider != null && timingStarted) {
						// send heartbeat
						HeartbeatRequest request = new HeartbeatRequest();
						request.channelId = provider.getChannelId();
						request.clientUuid = provider.getClientUuid();
						request.liveType = liveType;
						request.timingToken = timingToken;
						LiveApi.getInstance().sendHeartbeat(request, null);

						// schedule next timing
						scheduleTiming();
					}
					break;

				default:
					break;
			}
		}
	};

	public PlayerCallbackController() {
	}

	/**
	 * The no-argument constructor leaves provider null, and every timing block requires a
	 * provider, so that form never starts timing.
	 */
	public PlayerCallbackController(int liveType, @NonNull IdentityProvider provider) {
		this.liveType = liveType;
		this.provider = provider;
	}

	/**
	 * Only the view reference is replaced. Because registerPlayerCallbacks skips any callback
	 * field that is already set, switching views needs unregisterPlayerCallbacks first, which
	 * nulls them.
	 */
	public final void attachVideoView(TaoLiveVideoView videoView) {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);

		this.videoView = videoView;

		if (this.videoView != null) {
			this.videoView.setLogAdapter(new LiveLogAdapter());
		}
	}

	public final void addListener(PlayerListener listener) {
		if (listener != null) {
			if (!listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	public final void removeListener(PlayerListener listener) {
		if (listener != null) {
			listeners.remove(listener);
		}
	}

	/**
	 * Does nothing without an attached view, and the null check on each field turns repeat calls
	 * into no-ops.
	 */
	public final void registerPlayerCallbacks() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);

		if (videoView != null) {
			if (startListener == null) {
				startListener = new TaoLiveVideoView.b() {
					@Override
					public final void a_(IMediaPlayer iMediaPlayer) {
						dex2jar2.b(dex2jar2.a() ? 1 : 0);
						if (listeners != null && listeners.size() > 0) {
							for (PlayerListener listener : listeners) {
								listener.onPlayStart();
							}
						}
						// The screen is kept on while playing and released again on stop,
						// completion and error.
						if (videoView != null) {
							videoView.setKeepScreenOn(true);
						}

						// start timing
						if (provider != null && !timingStarted) {
							// The flag is set before the request, so a repeated start event cannot
							// open a second session. A fresh token from HashUtil.nextId ties this
							// session's heartbeats and end request together.
							timingStarted = true;

							StartTimingRequest request = new StartTimingRequest();
							request.channelId = provider.getChannelId();
							request.clientUuid = provider.getClientUuid();
							request.liveType = liveType;

							timingToken = String.valueOf(HashUtil.nextId());
							request.timingToken = timingToken;

							// If startTiming fails, TimingCallback only logs. timingStarted stays
							// true with no heartbeats until an end event clears it.
							LiveApi.getInstance().startTiming(request, new TimingCallback(PlayerCallbackController.this));

							LiveLogger.log("onStartTiming");
						}
					}
				};
				videoView.a(startListener);
			}
			if (stopListener == null) {
				stopListener = new TaoLiveVideoView.a_2() {
					@Override
					public final void a(IMediaPlayer iMediaPlayer) {
						dex2jar2.b(dex2jar2.a() ? 1 : 0);
						if (listeners != null && listeners.size() > 0) {
							for (PlayerListener listener : listeners) {
								listener.onPlayStop();
							}
						}
						if (videoView != null) {
							videoView.setKeepScreenOn(false);
						}

						// end timing
						if (provider != null && timingStarted) {
							// Clearing the flag and removing any queued message 0 before endTiming
							// stops the heartbeat loop; the completion, error and unregister paths
							// repeat this block.
							timingStarted = false;
							timingHandler.removeMessages(0);

							EndTimingRequest request = new EndTimingRequest();
							request.channelId = provider.getChannelId();
							request.clientUuid = provider.getClientUuid();
							request.liveType = liveType;
							request.timingToken = timingToken;

							LiveApi.getInstance().endTiming(request, null);

							LiveLogger.log("onEndTiming");
						}
					}
				};
				videoView.a(stopListener);
			}
			if (infoListener == null) {
				infoListener = new IMediaPlayer.OnInfoListener() {
					@Override
					public final boolean onInfo(IMediaPlayer iMediaPlayer, long what, long extra, long extra2, Object extraData) {
						if (listeners != null && listeners.size() > 0) {
							for (PlayerListener listener : listeners) {
								// The long values are narrowed to int, so values outside int range
								// lose their high bits; the return value is false whatever the
								// listeners return.
								listener.onInfo(iMediaPlayer, (int) what, (int) extra, extraData);
							}
						}
						return false;
					}
				};
				videoView.a(infoListener);
			}
			if (completionListener == null) {
				completionListener = new IMediaPlayer.OnCompletionListener() {
					@Override
					public final void onCompletion(IMediaPlayer iMediaPlayer) {
						dex2jar2.b(dex2jar2.a() ? 1 : 0);
						if (listeners != null && listeners.size() > 0) {
							for (PlayerListener listener : listeners) {
								listener.onComplete();
							}
						}
						if (videoView != null) {
							videoView.setKeepScreenOn(false);
						}
						// end timing
						if (provider != null && timingStarted) {
							timingStarted = false;
							timingHandler.removeMessages(0);

							EndTimingRequest request = new EndTimingRequest();
							request.channelId = provider.getChannelId();
							request.clientUuid = provider.getClientUuid();
							request.liveType = liveType;
							request.timingToken = timingToken;

							LiveApi.getInstance().endTiming(request, null);

							LiveLogger.log("onEndTiming");
						}
					}
				};
				videoView.a(completionListener);
			}
			if (errorListener == null) {
				errorListener = new IMediaPlayer.OnErrorListener() {
					@Override
					public final boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
						dex2jar2.b(dex2jar2.a() ? 1 : 0);
						Logger4.log("live", null, AppStringUtils.join("video status onError, what=", String.valueOf(what),
								", extra=" + String.valueOf(extra)));

						if (listeners != null && listeners.size() > 0) {
							for (PlayerListener listener : listeners) {
								listener.onError(what, extra);
							}
						}
						if (videoView != null) {
							videoView.setKeepScreenOn(false);
						}
						// end timing
						if (provider != null && timingStarted) {
							timingStarted = false;
							timingHandler.removeMessages(0);

							EndTimingRequest request = new EndTimingRequest();
							request.channelId = provider.getChannelId();
							request.clientUuid = provider.getClientUuid();
							request.liveType = liveType;
							request.timingToken = timingToken;

							LiveApi.getInstance().endTiming(request, null);

							LiveLogger.log("onEndTiming");
						}

						return false;
					}
				};
				videoView.a(errorListener);
			}
		}
	}

	/**
	 * Ends any running timing session, detaches every callback and clears the view. Fields are
	 * nulled, so attachVideoView followed by registerPlayerCallbacks creates fresh ones.
	 */
	public final void unregisterPlayerCallbacks() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);

		// end timing
		if (provider != null && timingStarted) {
			timingStarted = false;
			timingHandler.removeMessages(0);

			EndTimingRequest request = new EndTimingRequest();
			request.channelId = provider.getChannelId();
			request.clientUuid = provider.getClientUuid();
			request.liveType = liveType;
			request.timingToken = timingToken;

			LiveApi.getInstance().endTiming(request, null);

			LiveLogger.log("onEndTiming");
		}

		if (videoView != null) {
			if (startListener != null) {
				videoView.b(startListener);
				startListener = null;
			}
			if (stopListener != null) {
				videoView.b(stopListener);
				stopListener = null;
			}
			if (infoListener != null) {
				videoView.b(infoListener);
				infoListener = null;
			}
			if (completionListener != null) {
				videoView.b(completionListener);
				completionListener = null;
			}
			if (errorListener != null) {
				videoView.b(errorListener);
				errorListener = null;
			}

			videoView = null;
		}
	}

	/**
	 * Removing message 0 first keeps at most one heartbeat queued. Example: an interval of 180 s
	 * gives a delay of 180000 ms.
	 */
	void scheduleTiming() {
		dex2jar2.b(dex2jar2.a() ? 1 : 0);

		if (timingIntervalSeconds > 0) {
			timingHandler.removeMessages(0);
			timingHandler.sendEmptyMessageDelayed(0, timingIntervalSeconds * 1000);
		}
	}

	/**
	 * Read fresh for every start, heartbeat and end request, so changed ids show up in the next
	 * request.
	 */
	public interface IdentityProvider {
		String getChannelId();
		String getClientUuid();
	}
}
