/*
 * Lets the user choose when a teleconference starts: now (type 0) or at a chosen time (type 1).
 * The initial type and time come from the launching intent. The start-now and start-later rows
 * switch the type, and the date and time texts open picker dialogs that edit a shared Calendar.
 * After every change, updateTimeViews redraws the icons and the time row from that type and
 * Calendar. The confirm button, shown as the action view of a menu item, sends the chosen type and
 * time as a local broadcast and closes the page.
 */
package com.alibaba.android.teleconf.activities;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.pnf.dex2jar1;

import java.util.Calendar;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.DateFormatter;
import unnamed.Logger4;
import com.alibaba.android.rimet.R;

/**
 * 电话会议 开始时间选择页面
 */
public class TeleBusinessConfChooseTimeActivity extends DingtalkBaseActivity implements View.OnClickListener {

    final static String TAG = TeleBusinessConfChooseTimeActivity.class.getSimpleName();

    /**
     * Single source of the chosen moment: the pickers edit it in place, and confirm sends its
     * millis.
     */
    Calendar selectedTime = Calendar.getInstance(Locale.getDefault());
    /**
     * 0 means start now and 1 means a chosen time; updateTimeViews draws nothing for any other
     * value.
     */
    int startType;

    private View startNowContainer, startLaterContainer, specifiedTimeContainer;
    private ImageView startNowIcon, startLaterIcon;
    private TextView startTimeText, startDateText;
    private Button confirmButton;
    private View actionBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teleconf_business_conference_choose_time_v3);

        Intent intent = getIntent();
        if (null != intent) {
            // Missing extras fall back to start-now and the current time.
            startType = intent.getIntExtra("conf_choose_start_type", 0);
            selectedTime.setTimeInMillis(intent.getLongExtra("conf_choose_start_time", System.currentTimeMillis()));
        }

        startNowContainer = findViewById(R.id.rl_start_now);
        startLaterContainer = findViewById(R.id.rl_start_at_specified_time);
        specifiedTimeContainer = findViewById(R.id.rl_specified_time);
        startNowIcon = (ImageView) findViewById(R.id.iv_start_now);
        startLaterIcon = (ImageView) findViewById(R.id.iv_start_later);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        startDateText = (TextView) findViewById(R.id.tv_start_date);

        startNowContainer.setOnClickListener(this);
        startLaterContainer.setOnClickListener(this);
        startTimeText.setOnClickListener(this);
        startDateText.setOnClickListener(this);

        // Inflated here but placed on screen only in onCreateOptionsMenu, which sets it as the
        // menu item's action view.
        View actbarView = LayoutInflater.from(this).inflate(R.layout.actbar_button, null);
        confirmButton = (Button) actbarView.findViewById(R.id.btn_ok);
        confirmButton.setText(R.string.sure);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // The result leaves as a local broadcast with this action, so a receiver must be
                // registered for it to get the chosen type and time.
                Logger4.log("tele_conf", TAG, "type:" + startType + " date: " + selectedTime.getTimeInMillis());
                Intent intent = new Intent("com.workapp.teleconf.start.time");
                intent.putExtra("conf_choose_start_type", startType);
                intent.putExtra("conf_choose_start_time", selectedTime.getTimeInMillis());
                LocalBroadcastManager.getInstance(TeleBusinessConfChooseTimeActivity.this).sendBroadcast(intent);
                finish();
            }
        });
        this.actionBarView = actbarView;

        // Draws the state loaded from the intent before the user touches anything.
        updateTimeViews();

    }

    final void updateTimeViews() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        if (startType == 0) {
            startNowIcon.setVisibility(View.VISIBLE);
            startLaterIcon.setVisibility(View.GONE);
            specifiedTimeContainer.setVisibility(View.GONE);
        } else if (1 == startType) {
            startNowIcon.setVisibility(View.GONE);
            startLaterIcon.setVisibility(View.VISIBLE);
            specifiedTimeContainer.setVisibility(View.VISIBLE);
            // Date and time are redrawn from the Calendar each time, so a rejected pick shows the
            // unchanged value.
            startDateText.setText(DateFormatter.formatDate(selectedTime.getTimeInMillis()));
            startTimeText.setText(DateFormatter.formatTime(selectedTime.getTimeInMillis()));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // The action view set below is what shows on screen as the confirm button.
        MenuItem item = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, R.string.sure);
        item.setActionView(actionBarView);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onClick(View v) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        int id = v.getId();
        if (R.id.rl_start_now == id) {
            startType = 0;
            // Start now resets the stored time to the current moment, so switching back to a
            // chosen time starts from now.
            selectedTime.setTimeInMillis(System.currentTimeMillis());
            updateTimeViews();
        } else if (R.id.rl_start_at_specified_time == id) {
            // Keeps the stored time as it is, so the rows show the value left by the intent or the
            // last pick.
            startType = 1;
            updateTimeViews();
        } else if (R.id.tv_start_date == id) {
            DatePickerDialog dateTimeDlg = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    // The pick is tried on a copy first, and the shared Calendar changes only if
                    // the result is not in the past. For example, at 10:00 with 09:30 tomorrow
                    // stored, choosing today gives 09:30 today, which is earlier than now, so a
                    // toast shows and the old date stays.
                    Calendar tmpSelectedTime = Calendar.getInstance(Locale.getDefault());
                    tmpSelectedTime.setTimeInMillis(selectedTime.getTimeInMillis());
                    tmpSelectedTime.set(Calendar.YEAR, year);
                    tmpSelectedTime.set(Calendar.MONTH, month);
                    tmpSelectedTime.set(Calendar.DATE, dayOfMonth);
                    if (tmpSelectedTime.getTimeInMillis() < System.currentTimeMillis()) {
                        AppUtils.showToast(getString(R.string.conf_notification_invalid_date));
                    } else {
                        selectedTime.set(Calendar.YEAR, year);
                        selectedTime.set(Calendar.MONTH, month);
                        selectedTime.set(Calendar.DATE, dayOfMonth);
                    }
                    updateTimeViews();
                }
            }, selectedTime.get(Calendar.YEAR), selectedTime.get(Calendar.MONTH), selectedTime.get(Calendar.DATE));
            dateTimeDlg.setCanceledOnTouchOutside(true);
            AppUtils.prepareDialog(dateTimeDlg);
            dateTimeDlg.show();
            // Runs right after show and before any pick; the listener redraws again once a date is
            // chosen.
            updateTimeViews();
        } else if (R.id.tv_start_time == id) {
            // The dialog opens on the stored hour and minute in 24-hour form.
            TimePickerDialog timeDlg = new TimePickerDialog(
                    this, new TimePickerDialog.OnTimeSetListener() {
                @Override
                public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                    Calendar tmpSelectedTime = Calendar.getInstance(Locale.getDefault());
                    tmpSelectedTime.setTimeInMillis(selectedTime.getTimeInMillis());
                    tmpSelectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    // Same check for time: with now at 14:00 today, picking 13:00 is rejected. The
                    // same pick on a stored date of tomorrow is accepted, because only the hour
                    // and minute change.
                    tmpSelectedTime.set(Calendar.MINUTE, minute);
                    if (tmpSelectedTime.getTimeInMillis() < System.currentTimeMillis()) {
                        AppUtils.showToast(getString(R.string.conf_notification_invalid_date));
                    } else {
                        selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        selectedTime.set(Calendar.MINUTE, minute);
                    }
                    updateTimeViews();
                }

            }, selectedTime.get(Calendar.HOUR_OF_DAY), selectedTime.get(Calendar.MINUTE),
                    true
            );
            timeDlg.setCanceledOnTouchOutside(true);
            // prepareDialog is applied to the time dialog only below API 26, while the date dialog
            // always gets it.
            if (Build.VERSION.SDK_INT < 26) {
                AppUtils.prepareDialog(timeDlg);
            }

            timeDlg.show();
            updateTimeViews();
        }
    }

}
