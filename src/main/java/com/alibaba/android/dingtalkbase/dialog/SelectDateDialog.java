/*
 * Builds a date picker, a time picker and Clear, Cancel and OK buttons in code. The user's choice
 * goes to an OnDateSelectListener taken from listener, or from dateSelectListener when listener is
 * null. The starting time from setTime or setSelectedTime is read in onStart, so it must be set
 * before showing; a value of zero or less starts at the current time. OK reports the time that
 * pickedTime builds from the pickers.
 */
package com.alibaba.android.dingtalkbase.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * Picks a day and, unless time is switched off, a time of day (minutes in steps of the interval);
 * OK tells the listener the time picked, Clear (when offered) that the time was cleared, and
 * cancelling that nothing was picked.
 */
public class SelectDateDialog extends android.app.Dialog {
    public SelectDateDialog(android.content.Context context) {
        super(context);
    }
    /**
     * This stays null when the Context constructor is used. pickedTime treats anything other than
     * INTERVAL_FIVE as one-minute steps.
     */
    private INTERVAL interval;
    public boolean clearable;
    /**
     * Used only when listener is null, and only if it is an OnDateSelectListener.
     */
    public Object dateSelectListener;
    public Object listener;
    public boolean showClearButton;
    /**
     * Only Boolean.FALSE hides the time picker and zeroes the hour and minute. null or any other
     * value keeps the time picker.
     */
    public Object timeSelectable;
    private long time;
    DatePicker datePicker;
    TimePicker timePicker;

    public void setSelectedTime(long id) {
        this.time = id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public interface OnDateSelectListener {

        void onClearTime();

        void onDateSelectCanceled();

        void onDateSelected(long time);
    }

    public enum INTERVAL {
        INTERVAL_FIVE,
        INTERVAL_ONE
    }

    public SelectDateDialog(Activity activity, INTERVAL interval) {
        super(activity);
        this.interval = interval;
    }

    /**
     * A non-null listener takes precedence even when it is not an OnDateSelectListener. In that
     * case the result is null, with no fallback to dateSelectListener, and no callback runs.
     */
    OnDateSelectListener listener() {
        Object chosen = listener != null ? listener : dateSelectListener;
        return chosen instanceof OnDateSelectListener ? (OnDateSelectListener) chosen : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(getContext());
        timePicker = new TimePicker(getContext());
        root.addView(datePicker);
        root.addView(timePicker);
        LinearLayout buttons = new LinearLayout(getContext());
        Button clear = new Button(getContext());
        clear.setText(android.R.string.no);
        // The Clear button shows when either flag is set.
        clear.setVisibility(showClearButton || clearable ? View.VISIBLE : View.GONE);
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener() != null) {
                    listener().onClearTime();
                }
            }
        });
        Button cancel = new Button(getContext());
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog.cancel dismisses the dialog and fires the cancel listener set below, so
                // the Cancel button and the back key both reach onDateSelectCanceled.
                cancel();
            }
        });
        Button ok = new Button(getContext());
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener() != null) {
                    listener().onDateSelected(pickedTime());
                }
            }
        });
        buttons.addView(clear);
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        setContentView(root);
        // Set inside onCreate, this replaces any cancel listener a caller set on the dialog before
        // it was first shown.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(android.content.DialogInterface dialog) {
                if (listener() != null) {
                    listener().onDateSelectCanceled();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Calendar calendar = Calendar.getInstance();
        // A time of zero or less leaves the calendar at the current moment.
        if (time > 0) {
            calendar.setTimeInMillis(time);
        }
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        timePicker.setVisibility(Boolean.FALSE.equals(timeSelectable) ? View.GONE : View.VISIBLE);
    }

    /** The picked day and time; minutes are rounded down to the interval's step, seconds dropped. */
    long pickedTime() {
        Calendar calendar = Calendar.getInstance();
        // Clearing every field first means the result carries no leftover seconds or milliseconds
        // from the current moment.
        calendar.clear();
        int step = interval == INTERVAL.INTERVAL_FIVE ? 5 : 1;
        boolean withTime = !Boolean.FALSE.equals(timeSelectable);
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                withTime ? timePicker.getCurrentHour() : 0, withTime ? timePicker.getCurrentMinute() / step * step : 0, 0);
        return calendar.getTimeInMillis();
    }
}
