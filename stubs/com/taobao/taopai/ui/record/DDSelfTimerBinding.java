// Stand-in for the recorder's self-timer: when on, a countdown of three seconds then tells its callback; pausing
// cancels it. The switch is kept in the model.
package com.taobao.taopai.ui.record;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.taobao.taopai.business.record.RecorderModel;
import com.taobao.taopai.business.record.SelfTimerBinding;

public class DDSelfTimerBinding extends SelfTimerBinding {
    public static final int COUNTDOWN_SECONDS = 3;

    private final RecorderModel model;
    private final View contentView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SelfTimerBindingCallback callback;
    private int remaining;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            if (remaining > 0) {
                handler.postDelayed(this, 1000);
            } else if (callback != null) {
                callback.onSelfTimerReady();
            }
        }
    };

    public DDSelfTimerBinding(RecorderModel model, View contentView) {
        this.model = model;
        this.contentView = contentView;
    }

    public void setSelfTimerBindingCallback(SelfTimerBindingCallback callback) {
        this.callback = callback;
    }

    public void setTimerVM(boolean open) {
        model.setSelfTimeOpen(open);
    }

    public void startSelfTimer() {
        handler.removeCallbacks(tick);
        remaining = COUNTDOWN_SECONDS;
        handler.postDelayed(tick, 1000);
    }

    public int getRemainingSeconds() {
        return remaining;
    }

    public void onPause() {
        handler.removeCallbacks(tick);
        remaining = 0;
    }
}
