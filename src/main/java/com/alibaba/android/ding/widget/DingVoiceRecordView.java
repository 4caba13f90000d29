/*
 * Records microphone audio into an AMR file under the cache directory and shows its loudness while
 * it records. A tap calls startRecord or stopRecord depending on whether a recorder exists, so
 * recorder also serves as the recording flag. While recording, a main-thread runnable reschedules
 * itself every 100 ms, stores a 0–100 level in volumes and pushes it to the waveform. Stopping
 * either builds an AudioContentModel from the file path, the levels and the elapsed time and then
 * fires onRecorded, or deletes the file.
 */
package com.alibaba.android.ding.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.ding.base.objects.idl.AudioContentModel;
import com.alibaba.android.dingtalkbase.widgets.views.waveform.WaveformView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.DingLogger;
import unnamed.R;

/**
 * The voice tab's record button: a tap starts recording into a file of the app's cache, the next
 * tap stops it; the volume is sampled into the waveform while it records.
 */
public class DingVoiceRecordView extends TextView implements View.OnClickListener {
    /**
     * Milliseconds between volume samples, so about ten levels are taken per second of recording.
     */
    private static final long SAMPLE_INTERVAL = 100L;

    public MediaRecorder recorder;
    public WaveformView waveformView;
    /**
     * Bound to the main looper, so sampling and waveform updates run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Levels of the current recording; they are cleared at each successful start and copied into
     * the model when a stop keeps the recording.
     */
    private final List<Integer> volumes = new ArrayList<>();
    private File file;
    private long startTime;
    private AudioContentModel audioContentModel;
    private Runnable onRecorded;

    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                // getMaxAmplitude gives the peak since the previous call, up to 32767. Scaling to
                // a percentage turns 16384 into 50 and 32767 into 100, and min caps the result at
                // 100.
                int volume = Math.min(100, recorder.getMaxAmplitude() * 100 / 32767);
                volumes.add(volume);
                if (waveformView != null) {
                    waveformView.addVolume(volume);
                }
                // The loop goes on only while a recorder exists; a run after release posts nothing
                // further.
                handler.postDelayed(this, SAMPLE_INTERVAL);
            }
        }
    };

    public DingVoiceRecordView(Context context) {
        super(context);
        init();
    }

    public DingVoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setText(R.string.dt_ding_voice_record);
        setOnClickListener(this);
    }

    /** Runs when a recording ends and is kept. */
    public void setOnRecorded(Runnable onRecorded) {
        this.onRecorded = onRecorded;
    }

    @Override
    public void onClick(View v) {
        if (recorder == null) {
            startRecord();
        } else {
            stopRecord(true);
        }
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void startRecord() {
        try {
            // The current time in the name gives each recording its own file.
            file = new File(getContext().getCacheDir(), "ding_voice_" + System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            // MediaRecorder needs its source, format, encoder and output set in this order before
            // prepare and start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            DingLogger.log("[DingVoiceRecord] start failed ", String.valueOf(e));
            // A partly set up recorder is released and nulled, so isRecording stays false and the
            // next tap tries startRecord again.
            releaseRecorder();
            return;
        }
        // The reset happens only after start succeeded, so a failed start leaves the previous
        // levels and waveform in place.
        volumes.clear();
        if (waveformView != null) {
            waveformView.setVolumes(null);
        }
        startTime = System.currentTimeMillis();
        setText(R.string.dt_ding_voice_stop_record);
        // The first sample comes one interval after the start.
        handler.postDelayed(sampler, SAMPLE_INTERVAL);
    }

    /** Ends the recording; keep makes it the voice to send, else the file is dropped. */
    public void stopRecord(boolean keep) {
        // Cancelled before the null check, so no sample runs after the recorder goes away.
        handler.removeCallbacks(sampler);
        if (recorder == null) {
            return;
        }
        try {
            // stop throws when nothing valid was recorded, for example a stop right after start;
            // that recording is then discarded rather than kept.
            recorder.stop();
        } catch (RuntimeException e) {
            keep = false;
        }
        releaseRecorder();
        setText(R.string.dt_ding_voice_record);
        if (keep && file != null) {
            AudioContentModel model = new AudioContentModel();
            model.mediaId = file.getAbsolutePath();
            // A copy, so the next startRecord clearing volumes leaves this model's levels alone.
            model.audioVolumns = new ArrayList<>(volumes);
            // Wall-clock milliseconds since start succeeded.
            model.duration = System.currentTimeMillis() - startTime;
            audioContentModel = model;
            if (onRecorded != null) {
                onRecorded.run();
            }
        } else if (file != null) {
            file.delete();
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public AudioContentModel getAudioContentModel() {
        return audioContentModel;
    }

    /**
     * Also clears (null) or restores a recording; the waveform shows the model's stored levels.
     */
    public void setAudioContentModel(AudioContentModel model) {
        this.audioContentModel = model;
        if (waveformView != null) {
            waveformView.setVolumes(model == null ? null : model.audioVolumns);
        }
    }
}
