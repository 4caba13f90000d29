// Stand-in for the template engine's (DinamicX) count-down view: hours : minutes : seconds [: milliseconds] and a "see more" text, counted down on the main thread.
package com.taobao.android.dinamicx.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/** Shows the time left until the future time, counted from the given current time. */
public class DXNativeCountDownTimerView extends LinearLayout {

    /** Told when the time is up. */
    public interface a_2 {
        void a();
    }

    /** Ticks the view while started. */
    public final class Timer {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean running;
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                if (getLastTime() <= 0) {
                    running = false;
                    DXNativeCountDownTimerView.this.b();
                    if (onFinishListener != null) {
                        onFinishListener.a();
                    }
                    return;
                }
                DXNativeCountDownTimerView.this.a();
                handler.postDelayed(this, showMilliSecond ? 100 : 1000);
            }
        };

        /** Starts ticking. */
        public void a() {
            b();
            running = true;
            handler.postDelayed(tick, showMilliSecond ? 100 : 1000);
        }

        /** Stops ticking. */
        public void b() {
            running = false;
            handler.removeCallbacks(tick);
        }
    }

    private final TextView hour;
    private final TextView minute;
    private final TextView second;
    private final TextView milli;
    private final TextView colonFirst;
    private final TextView colonSecond;
    private final TextView colonThird;
    private final TextView seeMore;
    private final Timer timer = new Timer();
    private a_2 onFinishListener;
    private boolean showMilliSecond;
    private int milliSecondDigitCount = 1;
    private long futureTime;
    private long currentTime;
    private long currentTimeSetAt;

    public DXNativeCountDownTimerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        hour = add(context);
        colonFirst = add(context);
        minute = add(context);
        colonSecond = add(context);
        second = add(context);
        colonThird = add(context);
        milli = add(context);
        seeMore = add(context);
    }

    private TextView add(Context context) {
        TextView view = new TextView(context);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public TextView getHour() { return hour; }
    public TextView getMinute() { return minute; }
    public TextView getSecond() { return second; }
    public TextView getMilli() { return milli; }
    public TextView getColonFirst() { return colonFirst; }
    public TextView getColonSecond() { return colonSecond; }
    public TextView getColonThird() { return colonThird; }
    public TextView getSeeMoreView() { return seeMore; }
    public Timer getTimer() { return timer; }

    public void setShowMilliSecond(boolean show) { showMilliSecond = show; }
    public void setMilliSecondDigitCount(int count) { milliSecondDigitCount = count; }
    public void setFutureTime(long time) { futureTime = time; }

    public void setCurrentTime(long time) {
        currentTime = time;
        currentTimeSetAt = SystemClock.elapsedRealtime();
    }

    public void setOnFinishListener(a_2 listener) { onFinishListener = listener; }

    /** Shows the "see more" text, or the digits instead. */
    public void setShowSeeMoreText(boolean show) {
        seeMore.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Milliseconds left. */
    public long getLastTime() {
        long now = currentTime + (SystemClock.elapsedRealtime() - currentTimeSetAt);
        return futureTime - now;
    }

    /** Shows the time left. */
    public void a() {
        long left = Math.max(0, getLastTime());
        show(left / 3600000, left / 60000 % 60, left / 1000 % 60, left % 1000);
    }

    /** Shows a time that is up. */
    public void b() {
        show(0, 0, 0, 0);
    }

    /** Shows the digits. */
    public void c() {
        hour.setVisibility(View.VISIBLE);
        minute.setVisibility(View.VISIBLE);
        second.setVisibility(View.VISIBLE);
    }

    private void show(long h, long m, long s, long ms) {
        hour.setText(String.format(Locale.US, "%02d", h));
        minute.setText(String.format(Locale.US, "%02d", m));
        second.setText(String.format(Locale.US, "%02d", s));
        String millis = String.format(Locale.US, "%03d", ms);
        milli.setText(millis.substring(0, Math.max(1, Math.min(3, milliSecondDigitCount))));
    }
}
