// Stand-in for the recorder's timeline: a progress bar view shows the recorded length against the limit.
package com.taobao.taopai.ui.record;

import android.view.View;
import android.widget.ProgressBar;

import com.taobao.taopai.business.record.RecorderModel;

public class DDRecorderTimeline {
    private final View view;
    private final RecorderModel model;

    public DDRecorderTimeline(View view, RecorderModel model) {
        this.view = view;
        this.model = model;
        update(60000L);
    }

    public void update(long maxDurationMs) {
        if (view instanceof ProgressBar && maxDurationMs > 0) {
            ProgressBar bar = (ProgressBar) view;
            bar.setMax(1000);
            bar.setProgress((int) Math.min(1000, model.getRecordedDuration() * 1000 / maxDurationMs));
        }
    }
}
