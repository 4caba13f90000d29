package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

/**
 * Follows a video's play position: once started it reads the position every half second and
 * tells progressListener; a seek bar moved by the user seeks the video. Mode 1 shows a live
 * stream (no seeking), mode 2 a recorded video.
 */
public class ProgressController implements SeekBar.OnSeekBarChangeListener {
    /** Told of the play position, in milliseconds. */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    private static final long INTERVAL_MS = 500L;
    private final Context context;
    private final TaoLiveVideoView videoView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    public ProgressListener progressListener;
    private int mode;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (progressListener != null && videoView != null && videoView.e()) {
                progressListener.onProgress((int) videoView.getCurrentPosition());
            }
            handler.postDelayed(this, INTERVAL_MS);
        }
    };

    public ProgressController(Context context, TaoLiveVideoView videoView) {
        this.context = context;
        this.videoView = videoView;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        handler.postDelayed(tick, INTERVAL_MS);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void release() {
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && mode == 2 && videoView != null) {
            videoView.a((long) progress);
            if (progressListener != null) {
                progressListener.onProgress(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
