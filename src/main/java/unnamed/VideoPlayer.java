/*
 * Wraps the platform VideoView in a FrameLayout and keeps its own playback flags: preparing,
 * prepared, playing and paused. These flags change through the Player's methods and through the
 * VideoView's prepared, error and completion callbacks. Error and completion are passed on to the
 * optional listeners. An optional overlay view sits above the video, and its visibility follows
 * the top-bottom flag. setLooping should come before setVideoPath, because looping reaches the
 * media player only when the source is prepared.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

/** The in-app video player: its view and the listeners that it reports to. */
public final class VideoPlayer {
    private VideoPlayer() {
    }

    public interface ErrorListener {
        void onError(int errorCode, int type);
    }

    public interface CompleteListener {
        void onComplete();
    }

    /**
     * The player view: plays one source through the platform's video view, keeps its state
     * (preparing, prepared, playing, paused) and shows the overlay view on top.
     */
    public static class Player extends FrameLayout {
        private final VideoView videoView;
        private View viewer;
        private String playingUrl;
        private boolean looping;
        private boolean preparing;
        private boolean prepared;
        private boolean playing;
        private boolean paused;
        private boolean topBottomVisible;
        private ErrorListener errorListener;
        private CompleteListener completeListener;

        public Player(Context context) {
            this(context, null);
        }

        public Player(Context context, AttributeSet attrs) {
            super(context, attrs);
            videoView = new VideoView(context);
            // The video view is added first so that any overlay added later draws above it.
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    preparing = false;
                    prepared = true;
                    // Looping is applied only here, at prepare time. A setLooping call after the
                    // source is prepared does not reach the current media player until the next
                    // setVideoPath.
                    mp.setLooping(looping);
                }
            });
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    preparing = false;
                    playing = false;
                    if (errorListener != null) {
                        // The listener receives what as errorCode and extra as type. Returning
                        // true marks the error as handled, so VideoView shows no dialog of its own
                        // and does not call the completion listener.
                        errorListener.onError(what, extra);
                    }
                    return true;
                }
            });
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When looping, playing stays true, and the completion listener is still told.
                    if (!looping) {
                        playing = false;
                    }
                    if (completeListener != null) {
                        completeListener.onComplete();
                    }
                }
            });
        }

        public void setEnableTopBottomVisible(boolean visible) {
            // The flag is stored so that a later setViewer applies it to the new overlay.
            topBottomVisible = visible;
            if (viewer != null) {
                viewer.setVisibility(visible ? VISIBLE : GONE);
            }
        }

        /** The overlay (close, more, taps) shown over the video. */
        public void setViewer(View view) {
            // The old overlay is removed first, so a null view just clears it.
            if (viewer != null) {
                removeView(viewer);
            }
            viewer = view;
            if (view != null) {
                view.setVisibility(topBottomVisible ? VISIBLE : GONE);
                // The overlay is added after the video view, so it is drawn on top of it.
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }

        public void setOnErrorListener(ErrorListener listener) {
            errorListener = listener;
        }

        public void setOnCompleteListener(CompleteListener listener) {
            completeListener = listener;
        }

        public void setVideoPath(String path, Map<String, String> headers) {
            playingUrl = path;
            prepared = false;
            // A null path resets the state without touching the VideoView. After that, start does
            // nothing because playingUrl is null.
            preparing = path != null;
            if (path != null) {
                videoView.setVideoURI(Uri.parse(path), headers);
            }
        }

        public void setLooping(boolean looping) {
            this.looping = looping;
        }

        public void start() {
            // Start may be called before the source is prepared; VideoView begins playback once it
            // is.
            if (playingUrl != null) {
                videoView.start();
                playing = true;
                paused = false;
            }
        }

        public void pause() {
            // Pausing only works while playing, so a second pause keeps paused true and does not
            // call the view again.
            if (playing) {
                videoView.pause();
                playing = false;
                paused = true;
            }
        }

        public void resume() {
            // Restarts playback when paused, and also starts a prepared source that was never
            // started. After stop both flags are false, so resume does nothing.
            if (paused || prepared) {
                videoView.start();
                playing = true;
                paused = false;
            }
        }

        public void stop() {
            videoView.stopPlayback();
            playing = false;
            paused = false;
            preparing = false;
            prepared = false;
        }

        public void release() {
            stop();
            // Forgetting the URL makes start do nothing until a new setVideoPath.
            playingUrl = null;
        }

        public String getPlayingUrl() {
            return playingUrl;
        }

        public boolean isPlaying() {
            return playing;
        }

        public boolean isPaused() {
            return paused;
        }

        public boolean isPrepared() {
            return prepared;
        }

        public boolean isPreparing() {
            return preparing;
        }

        /** The platform video view draws on a surface, not a texture: there is none to resize. */
        public TextureView getTextureView() {
            return null;
        }

        public void onSurfaceSizeChanged() {
            // Asks for a new layout pass so the view is measured again for the new surface size.
            requestLayout();
        }
    }
}
