package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.alibaba.android.rimet.R;

/**
 * The inline live player's bar: the live's title, anchor, type tag and status. A tap on the bar
 * asks the callback to take the player full screen (attachToParent with the bar's parent).
 */
public final class BarrageController {
    /** What the bar asks of the player it belongs to. */
    public interface ControlCallback {
        void attachToParent(ViewParent parent);

        void resetControls();
    }

    public ControlCallback callback;
    public final View rootView;
    public final TextView titleView;
    public final TextView anchorNameView;
    public final TextView liveTypeView;
    public final TextView statusText;
    /** Set when the bar's texts are stale; refresh() clears it. */
    public boolean needsRefresh;
    private boolean playing;

    public BarrageController(Activity activity, ControlCallback callback, View rootView) {
        this.callback = callback;
        this.rootView = rootView;
        this.titleView = (TextView) rootView.findViewById(R.id.tv_live_title);
        this.anchorNameView = (TextView) rootView.findViewById(R.id.tv_anchor_name);
        this.liveTypeView = (TextView) rootView.findViewById(R.id.tv_live_type);
        this.statusText = (TextView) rootView.findViewById(R.id.tv_live_status);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BarrageController.this.callback != null) {
                    BarrageController.this.callback.attachToParent(v.getParent());
                }
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /** Shows the bar again with its texts as they are now. */
    public void refresh() {
        needsRefresh = false;
        rootView.setVisibility(View.VISIBLE);
    }

    /** Back to the state before play: not playing, status empty. */
    public void reset() {
        playing = false;
        statusText.setText(null);
    }

    /** Clears the status before a new play starts. */
    public void clear() {
        statusText.setText(null);
    }

    public void release() {
        rootView.setOnClickListener(null);
        playing = false;
    }
}
