package com.alibaba.dingtalk.facebox.camera.presenter;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.FaceEngine;
import unnamed.SmileDetector;

/**
 * Live smile scoring on the camera screen: holds the smile engine, whether scoring is paused,
 * and the listener that the screen hands the scores to; shows a score on the three digit views.
 */
public class SmileDetectPresenter {
    public final Context context;
    public volatile boolean paused = true;
    public volatile boolean smileEnabled = true;
    public SmileListener smileListener;
    private FaceEngine faceEngine;
    private boolean started;

    public interface SmileListener {
        void onSmileScore(float score);

        void onDetectorUnavailable();

        void onSmileStart();
    }

    public SmileDetectPresenter(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The smile engine, set up on first use; null when the device has none. */
    public synchronized FaceEngine getFaceEngine(Context context) {
        if (faceEngine == null && smileEnabled) {
            faceEngine = SmileDetector.initRecognizer(context);
        }
        return faceEngine;
    }

    /** Whether the last smile detection gave a score. */
    public boolean isSmileDetected() {
        Integer result = SmileDetector.lastSmileResult;
        return result != null && result.intValue() == 0;
    }

    public void start() {
        paused = false;
        if (!started) {
            started = true;
            if (smileListener != null) {
                smileListener.onSmileStart();
            }
        }
    }

    public void stop() {
        paused = true;
    }

    public synchronized void release() {
        paused = true;
        smileEnabled = false;
        if (faceEngine != null) {
            faceEngine.release();
            faceEngine = null;
        }
    }

    /** Shows both firework pictures and fades them out. */
    public void playFireworks(ImageView first, ImageView second) {
        for (final ImageView view : new ImageView[]{first, second}) {
            if (view == null) {
                continue;
            }
            AlphaAnimation fade = new AlphaAnimation(1f, 0f);
            fade.setDuration(1200);
            fade.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.setVisibility(View.VISIBLE);
            view.startAnimation(fade);
        }
    }

    /** Writes a 0..100 score on the hundreds, tens and units views; leading zeros are hidden. */
    public static void showScore(TextView hundreds, TextView tens, TextView units, int score) {
        int value = Math.max(0, Math.min(100, score));
        if (hundreds != null) {
            hundreds.setText(String.valueOf(value / 100));
            hundreds.setVisibility(value >= 100 ? View.VISIBLE : View.GONE);
        }
        if (tens != null) {
            tens.setText(String.valueOf(value / 10 % 10));
            tens.setVisibility(value >= 10 ? View.VISIBLE : View.GONE);
        }
        if (units != null) {
            units.setText(String.valueOf(value % 10));
        }
    }
}
