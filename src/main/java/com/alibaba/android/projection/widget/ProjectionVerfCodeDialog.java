/*
 * Shows a centered dialog with a code input and two buttons, and can run a 30-second resend
 * countdown on the cancel button. startCountdown schedules a task on a one-thread scheduler; each
 * tick posts to the main thread, where the counter drops and the button shows the seconds left
 * while disabled, until zero re-enables it. onStop cancels the schedule and shuts the scheduler
 * down but keeps the task and the remaining count, and onStart resumes from there. The listeners
 * must be set before the first show, since onCreate attaches them once.
 */
package com.alibaba.android.projection.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import unnamed.MainHandler;
import com.alibaba.android.rimet.R;
import unnamed.TextFormatter;

/**
 * 专注模式投屏 - 输入验证码对话框
 */

public class ProjectionVerfCodeDialog extends DDDialog {
    private static final String TAG = ProjectionVerfCodeDialog.class.getSimpleName();

    private TextView cancelButton;
    private TextView sureButton;
    private EditText codeInput;

    public View.OnClickListener sureClickListener;
    public View.OnClickListener cancelClickListener;

    private int countdown;
    private ScheduledFuture countdownFuture;
    private TimerTask countdownTask;
    private ScheduledExecutorService scheduler;

    public ProjectionVerfCodeDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    private ProjectionVerfCodeDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_focus_dialog_verfcode);

        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
        }

        sureButton = (TextView) findViewById(R.id.sure_btn);
        sureButton.setOnClickListener(sureClickListener);

        cancelButton = (TextView) findViewById(R.id.cancel_btn);
        cancelButton.setOnClickListener(cancelClickListener);

        codeInput = (EditText) findViewById(R.id.verf_code);
        // Caps the code at four characters.
        codeInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        // The accepted characters come from a string resource, and the number keyboard is
        // requested for input.
        KeyListener keyListener = new DigitsKeyListener(){
            @Override
            public int getInputType(){
                return android.text.InputType.TYPE_CLASS_NUMBER;
            }
            @Override
            protected char[] getAcceptedChars(){
                // The resource is read on each call, so the allowed set follows the current
                // resources.
                String codeAvailableString = getContext().getResources().getString(R.string.cast_code_can_only_input);
                return codeAvailableString.toCharArray();
            }
        };
        codeInput.setKeyListener(keyListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resume a countdown that was still running when the dialog was hidden.
        if (countdownTask != null && countdown > 0 && countdownFuture == null) {
            countdownFuture = scheduleCountdown(countdownTask, 0, 1000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clearing the future is what lets onStart see null and schedule again.
        if (countdownFuture != null) {
            countdownFuture.cancel(true);
            countdownFuture = null;
        }
        // Shares the dialog's lock with the synchronized scheduleCountdown, which creates the
        // scheduler, so creation and shutdown do not overlap.
        synchronized (this) {
            if (scheduler != null) {
                // A later scheduleCountdown builds a new scheduler after this one is shut down.
                scheduler.shutdownNow();
                scheduler = null;
            }
        }
    }

    // delay and period are ignored; the task always runs immediately and then once per second
    private synchronized ScheduledFuture scheduleCountdown(TimerTask streamStatusTask, long delay, long period) {
        // A null task schedules nothing and returns null.
        if (streamStatusTask == null) {
            return null;
        }

        // One worker thread, created lazily and reused by later countdowns until the dialog stops.
        if(scheduler==null) {
            scheduler =  Executors.newScheduledThreadPool(1);
        }
        ScheduledFuture streamStatusFuture = scheduler.scheduleAtFixedRate(streamStatusTask,0,1000,TimeUnit.MILLISECONDS);
        return streamStatusFuture;
    }

    public final String getCode() {
        Editable inputCode = null;
        if (codeInput != null) {
            inputCode = codeInput.getText();
        }
        // Null before onCreate has made the input, else the current text, possibly empty.
        return inputCode != null ? inputCode.toString() : null;
    }

    public final void cancelCountdown() {
        if (countdownTask != null) {
            // Clearing the task makes the next startCountdown build a new one; the tick that
            // reaches zero also calls this.
            countdownTask.cancel();
            countdownTask = null;
        }
        if (countdownFuture != null) {
            countdownFuture.cancel(true);
            countdownFuture = null;
        }
    }

    public final void startCountdown() {
        // Does nothing until onCreate has found the cancel button, that is before the dialog is
        // first shown.
        if (cancelButton == null) {
            return;
        }

        // Each start resets the count to 30, even while a countdown is running.
        countdown = 30;
        cancelButton.setClickable(true);
        if (countdownTask == null) {
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    // Ticks run on the scheduler thread, so the counter and view changes are all
                    // posted to the main thread.
                    MainHandler.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            countdown--;
                            // Trace: the first tick runs at once, taking 30 to 29 and showing the
                            // resend text with (29); the thirtieth tick, about 29 seconds later,
                            // reaches 0, restores the plain text and color, re-enables the button
                            // and stops the countdown.
                            if (countdown == 0) {
                                cancelButton.setText(getContext().getResources().getString(R.string.dt_focus_resend));
                                cancelButton.setTextColor(getContext().getResources().getColor(R.color.txt_color_blue_bg_selector));
                                cancelButton.setClickable(true);
                                cancelCountdown();
                            } else if (countdown > 0) {
                                cancelButton.setClickable(false);
                                cancelButton.setTextColor(getContext().getResources().getColor(R.color.ui_common_content_fg_color_alpha_28));
                                cancelButton.setText(TextFormatter.concat(getContext().getResources().getString(R.string.dt_focus_resend), "(", String.valueOf(countdown), ")"));
                            }
                        }
                    });
                }
            };
        }
        // Cancels any running schedule first so two schedules never both decrement the shared
        // counter.
        if (countdownFuture != null) {
            countdownFuture.cancel(true);
        }
        countdownFuture = scheduleCountdown(countdownTask, 0, 1000);
    }
}
