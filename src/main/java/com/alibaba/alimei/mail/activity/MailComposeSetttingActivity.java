/*
 * Lets the user set send options for a mail (separate sending, the emergency flag, timed sending)
 * and returns them to the caller as intent extras. onCreate reads the extras
 * "mail_separated_send", "mail_emergency" and "mail_timing_send" into the toggles and builds the
 * day, hour and minute picker lists from baseTime. Turning the timing toggle on, or tapping the
 * time row, opens a dialog of three preset times plus a custom picker. A picked time must pass
 * validateSendTime before it replaces sendTime and updates the label; a rejected time disables the
 * done menu item. The done item puts the toggle states, and sendTime in milliseconds while timed
 * sending is on, into a result intent and finishes.
 */
package com.alibaba.alimei.mail.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.alimei.cmail.adapter.ArrayListAdapter;
import com.alibaba.alimei.component.picker.PickerView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.CustomDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import unnamed.AppUtils;
import unnamed.ClickGuard;
import unnamed.PickerAdapter;
import unnamed.PickerDataSource;
import unnamed.R;
import unnamed.AppStringUtils;
import unnamed.ViewFinder;

public class MailComposeSetttingActivity extends MailBaseActivity {

    /**
     * All three toggles are read back when the result is built, but only the timing and separated
     * toggles get checkedListener, so changing emergencyToggle triggers nothing here.
     */
    private ToggleButton timingSendToggle;
    private ToggleButton separatedSendToggle;
    private ToggleButton emergencyToggle;

    /**
     * onTimingToggled shows and hides this together with timingSettingLayout.
     */
    private View divider;
    private View timingSettingLayout;
    /**
     * Shows sendTime formatted with the dt_mail_send_time_format string, and is rewritten only
     * when a picked time passes validation.
     */
    TextView timingSettingValue;

    /**
     * Set in onCreateOptionsMenu, and setDoneEnabled dereferences it, so the menu must exist
     * before any path reaches setDoneEnabled.
     */
    private MenuItem doneMenuItem;

    /**
     * Starts at the creation moment and is replaced by a positive incoming "mail_timing_send"
     * value or by a validated pick. It goes into the result only while timingSendToggle is
     * checked.
     */
    Date sendTime = new Date();//定时发送时间
    /**
     * Reference point for the preset options and for turning picker indexes into a date. onCreate
     * sets it and nothing moves it afterwards, so every option is measured from when the screen
     * was created.
     */
    Date baseTime = new Date();//基准时间点
    /**
     * Holds sendTime in onCreate so the initial hour index can be derived from it.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * Picker columns: dayOptions index 0 is today and index i is baseTime plus i days. The hour
     * and minute indexes equal their values because the lists run 00..23 and 00..59.
     */
    List<String> dayOptions = new ArrayList<String>();
    List<String> hourOptions = new ArrayList<String>(24);
    List<String> minuteOptions = new ArrayList<String>(60);

    /**
     * Current selection per picker column. The data source reads these and onItemSelected writes
     * them, and they persist between openings, so the picker reopens on the last choice.
     */
    int dayIndex = 0;
    int hourIndex = 0;
    int minuteIndex = 0;

    private ClickGuard clickGuard = new ClickGuard();
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public final void onClick(View v) {
            // Ignores the click while clickGuard reports guarded; otherwise it stamps the current
            // time into lastClickTime before acting, so the next click is judged against this one.
            if(!clickGuard.isGuarded()) {
                clickGuard.lastClickTime = System.currentTimeMillis();
                if (v == timingSettingLayout) {
                    showTimingOptions();
                }
            }
        }

    };

    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {

        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Only the timing toggle has behaviour here; the separated toggle's state is just read
            // back when the result is built.
            if(buttonView == timingSendToggle){
                onTimingToggled(isChecked);
            }else if(buttonView == separatedSendToggle){

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail_compose_settting);

        timingSendToggle = ViewFinder.findView(this, R.id.timing_send_toggle);
        separatedSendToggle = ViewFinder.findView(this, R.id.separated_send_toggle);
        emergencyToggle = ViewFinder.findView(this, R.id.emergency_toggle);

        timingSettingLayout = ViewFinder.findView(this, R.id.timing_setting_layout);
        timingSettingValue = ViewFinder.findView(this, R.id.timing_setting_value);

        divider = ViewFinder.findView(this, R.id.divider1);

        timingSettingLayout.setOnClickListener(clickListener);
        timingSendToggle.setOnCheckedChangeListener(checkedListener);
        separatedSendToggle.setOnCheckedChangeListener(checkedListener);

        // Fixes the base point once per creation; preset times, day labels and the picker-to-date
        // conversion all count from it.
        baseTime = new Date();

        Intent intent = getIntent();
        if(intent != null){
            // Each boolean extra defaults to false when absent.
            separatedSendToggle.setChecked(intent.getBooleanExtra("mail_separated_send", false));
            emergencyToggle.setChecked(intent.getBooleanExtra("mail_emergency", false));

            // Zero or a negative value means no timed send, so the toggle stays off and sendTime
            // stays at the creation time.
            long sendTimeLong = intent.getLongExtra("mail_timing_send", 0);
            if(sendTimeLong > 0){
                sendTime = new Date(sendTimeLong);
                // The listeners were attached above, so this off-to-on change fires
                // onTimingToggled, which shows the time row and opens the option dialog during
                // onCreate.
                timingSendToggle.setChecked(true);
            }
        }
        // The label is filled even when timed sending is off, showing the default sendTime.
        timingSettingValue.setText(DateFormat.format(getString(R.string.dt_mail_send_time_format), sendTime.getTime()));

        // A separate calendar lets the loop step through days without moving calendar away from
        // sendTime.
        Calendar calendar4Day = Calendar.getInstance();
        calendar4Day.setTime(baseTime);
        calendar.setTime(sendTime);
        //设置天选项
        dayOptions.add(getString(R.string.and_calendar_today));
        // Each pass advances one day, giving 31 entries with "today". On the 30th of a 30-day
        // month, i=1 yields the 1st of the next month because Calendar.add carries the month.
        for(int i = 1 ; i <= 30 ; i++){
            calendar4Day.add(Calendar.DATE, 1);
            dayOptions.add(DateFormat.format(getString(R.string.dt_mail_send_time_format2), calendar4Day.getTime()).toString());
        }
        //设置小时选项
        for(int i = 0 ; i < 24 ;i ++){
            // Pads single digits, so 7 becomes "07" and the label matches the two-digit format.
            if(i < 10){
                hourOptions.add(AppStringUtils.concat(new String[]{"0", String.valueOf(i)}));
            }else {
                hourOptions.add(String.valueOf(i));
            }
        }
        //设置分钟选项
        for(int i = 0 ; i < 60 ; i ++){
            if(i < 10){
                minuteOptions.add(AppStringUtils.concat(new String[]{"0", String.valueOf(i)}));
            }else {
                minuteOptions.add(String.valueOf(i));
            }
        }
        dayIndex = 0;
        // The initial selection is the hour after sendTime's hour, minute 00: a sendTime of 14:35
        // gives hourIndex 15. At 23:xx the next hour wraps to index 0 and dayIndex moves to
        // tomorrow.
        hourIndex = calendar.get(Calendar.HOUR_OF_DAY) + 1;
        if(calendar.get(Calendar.HOUR_OF_DAY) == 23){
            hourIndex = 0;
            ++dayIndex;
        }
        minuteIndex = 0;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu.FIRST is the id that onOptionsItemSelected matches to build the result.
        MenuItem menuItem = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, getString(R.string.create_complete));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        doneMenuItem = menuItem;
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home goes through onBackPressed, so this branch sets no result.
            case android.R.id.home:
                onBackPressed();
                return true;
            case Menu.FIRST:{
                // The result uses the same keys onCreate reads, so the extras can be passed back
                // in unchanged.
                Intent intent = new Intent();
                intent.putExtra("mail_separated_send", separatedSendToggle.isChecked());
                intent.putExtra("mail_emergency", emergencyToggle.isChecked());
                // With the toggle off the timing extra is omitted, and onCreate treats its
                // absence, the 0 default, as no timed send.
                if(timingSendToggle.isChecked()){
                    intent.putExtra("mail_timing_send", sendTime.getTime());
                }
                setResult(RESULT_OK, intent);
                finish();
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Turning timed sending on also opens the option dialog right away. Turning it off hides the
     * time row and its divider and enables the done item again.
     */
    private void onTimingToggled(boolean checked){
        if(checked){
            divider.setVisibility(View.VISIBLE);
            timingSettingLayout.setVisibility(View.VISIBLE);
            showTimingOptions();
        }else {
            divider.setVisibility(View.GONE);
            timingSettingLayout.setVisibility(View.GONE);
            setDoneEnabled(true);
        }
    }

    /** 显示定时发送时间选项 ,大于当前时间、今天20：00、明天09:00、自定义时间 */
    private void showTimingOptions(){

        // Options are rebuilt from baseTime on every call, not from the current clock, so presets
        // keep pointing at times relative to when the screen was created.
        DDAppCompatAlertDialog.Builder dialog = new DDAppCompatAlertDialog.Builder(MailComposeSetttingActivity.this);
        dialog.setTitle(getString(R.string.dt_mail_timing_send_option_title));

        final ArrayList<SendOption> sendOptions = new ArrayList<SendOption>();
        Calendar cal = Calendar.getInstance();
        cal.setTime(baseTime);

        // 当前时间＋1小时
        cal.add(Calendar.HOUR_OF_DAY, 1);
        // The first option is baseTime plus one hour, so 10:15 gives 11:15. Calendar.add carries
        // past midnight, so 23:30 gives 00:30 the next day.
        String sendAtTodayLabel = formatOptionDesc(getString(R.string.dt_mail_send_at_today), cal.getTime());
        sendOptions.add(new SendOption(getString(R.string.dt_mail_send_1hour_later), sendAtTodayLabel, cal.getTime()));

        // 今天20:00
        cal.set(Calendar.HOUR_OF_DAY, 20);
        cal.set(Calendar.MINUTE, 0);
        // The tonight option is 20:00 on whatever day cal holds after the one-hour step. Seconds
        // and milliseconds keep baseTime's values.
        String sendAtTonightLabel = formatOptionDesc(getString(R.string.dt_mail_send_at_tonight), cal.getTime());
        sendOptions.add(new SendOption(getString(R.string.dt_mail_send_tonight), sendAtTonightLabel, cal.getTime()));

        // 明天09:00
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);
        // The day of month was raised by one just above; the default lenient Calendar turns day 32
        // into the 1st of the next month when the time is computed.
        cal.set(Calendar.HOUR_OF_DAY, 9);
        cal.set(Calendar.MINUTE, 0);
        String sendAtTomorrowLabel = formatOptionDesc(getString(R.string.dt_mail_send_at_tomorrow_morning), cal.getTime());
        sendOptions.add(new SendOption(getString(R.string.dt_mail_send_tomorrow_morning),
                sendAtTomorrowLabel, cal.getTime()));

        // 自定义
        sendOptions.add(new SendOption(getString(R.string.dt_mail_send_custom),
                getString(R.string.dt_mail_send_custom), cal.getTime()));

        // The custom entry reuses cal's tomorrow-09:00 time only so the row has a date; tapping
        // it, at position 3, opens the picker instead.
        final LayoutInflater inflater = LayoutInflater.from(this);
        final ListAdapter listAdapter = new ArrayListAdapter<SendOption>(this, sendOptions) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final SendOption sendOption = items.get(position);
                ViewHolder viewHolder = null;
                // Rows are recycled: a row is inflated, and its two text views cached in a
                // ViewHolder tag, only when convertView is null.
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.quick_reply_option_layout, parent, false);
                    viewHolder.titleView = (TextView) convertView.findViewById(R.id.option_title);
                    viewHolder.descView = (TextView) convertView.findViewById(R.id.option_desc);
                    convertView.setTag(viewHolder);
                }else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }

                // Each text view is set only if the layout provided it.
                if (viewHolder.titleView != null) {
                    viewHolder.titleView.setText(sendOption.title);
                }
                if (viewHolder.descView != null) {
                    viewHolder.descView.setText(sendOption.description);
                }

                // The check runs against the clock at render time, so the same option can change
                // style between renderings as time passes.
                if(sendOption.sendTime.before(new Date())){
                    //发送时间小于当前时间样式处理
                    convertView.setBackgroundResource(R.color.ui_common_red3_color);
                    convertView.setEnabled(true);
                    convertView.setClickable(true);
                }else {
                    //发送时间大于当前时间
                    convertView.setBackgroundColor(Color.TRANSPARENT);
                    convertView.setEnabled(false);
                    convertView.setClickable(false);
                }
                return convertView;
            }
        };

        dialog.setAdapter(listAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row position; 3 is the custom entry added last, and every
                // other position uses its preset time.
                if(which == 3){
                    // Serves the lists by column (0 day, 1 hour, anything else minute) and returns
                    // the shared index fields as the current selections.
                    PickerDataSource dataSource = new PickerDataSource() {
                        @Override
                        public List<String> getItems(int component) {
                            if(component == 0){
                                return dayOptions;
                            }else if(component == 1){
                                return hourOptions;
                            }else {
                                return minuteOptions;
                            }
                        }
                        @Override
                        public int getSelectedIndex(int component) {
                            if(component == 0){
                                return dayIndex;
                            }else if(component == 1){
                                return hourIndex;
                            }else {
                                return minuteIndex;
                            }
                        }
                    };
                    // onItemSelected writes into the same index fields the data source reads, so
                    // the dismiss handler sees the last choice; the day column is widened to 180
                    // dp for its date labels.
                    PickerAdapter adapter = new PickerAdapter() {
                                    @Override
                                    public void onItemSelected(int selectedIndex, int component) {
                                        if(component == 0){
                                            dayIndex = selectedIndex;
                                        }else if(component == 1){
                                            hourIndex = selectedIndex;
                                        }else {
                                            minuteIndex = selectedIndex;
                                        }
                                    }

                                    @Override
                                    public int getColumnWidth(int component) {
                                        if(component == 0){
                                            return AppUtils.dipToPixel(MailComposeSetttingActivity.this, 180.0f);
                                        }
                                        return super.getColumnWidth(component);
                                    }
                                };
                    final PickerView pickerView = new PickerView(MailComposeSetttingActivity.this, dataSource, adapter);
                    pickerView.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Converts indexes to a date from baseTime. dayIndex 1, hourIndex 9
                            // and minuteIndex 30 give 09:30 on the day after baseTime, with
                            // seconds and milliseconds still taken from baseTime.
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(baseTime);
                            cal.add(Calendar.DAY_OF_MONTH, dayIndex);
                            cal.set(Calendar.HOUR_OF_DAY, hourIndex);
                            cal.set(Calendar.MINUTE, minuteIndex);
                            Date sendTimeTemp = cal.getTime();
                            // Every dismissal validates the assembled time. A rejected time keeps
                            // the old sendTime and disables the done item until a valid choice is
                            // made.
                            boolean validateResult = validateSendTime(sendTimeTemp);
                            if(validateResult){
                                setDoneEnabled(true);
                                sendTime = sendTimeTemp;
                                timingSettingValue.setText(DateFormat.format(getString(R.string.dt_mail_send_time_format), sendTime.getTime()));
                            }else {
                                setDoneEnabled(false);
                            }
                        }
                    });
                    pickerView.show();
                }else {
                    //预设的发送时间选项
                    Date sendTimeTemp = ((SendOption)listAdapter.getItem(which)).sendTime;
                    boolean validateResult = validateSendTime(sendTimeTemp);
                    if(validateResult){
                        setDoneEnabled(true);
                        sendTime = sendTimeTemp;
                        timingSettingValue.setText(DateFormat.format(getString(R.string.dt_mail_send_time_format), sendTime.getTime()));
                    }else {
                        setDoneEnabled(false);
                    }

                }
            }
        });
        dialog.show();
    }
    private boolean validateSendTime(Date sendTime2){
        // compareTo <= 0 rejects a time equal to now as well as earlier ones; a dialog left open
        // past 20:00 makes the tonight option fail here. The notice only informs, and the caller
        // decides what to disable.
        if(sendTime2.compareTo(new Date())<=0){
            CustomDialog customDialog = new CustomDialog(MailComposeSetttingActivity.this);
            customDialog.showTitle = false;
            customDialog.message = getString(R.string.dt_mail_timing_send_date_invalid);
            customDialog.positiveButtonText = getString(R.string.mail_guide_text_i_know_that);
            customDialog.showNegativeButton = false;
            customDialog.setCanceledOnTouchOutside(true);
            customDialog.showCloseButton = false;
            customDialog.show();
            return false;
        }
        return true;
    }
    /**
     * Either branch passes the flag through unchanged to the done item.
     */
    final void setDoneEnabled(boolean enabled) {
        if (enabled) {
            doneMenuItem.setEnabled(true);
        } else {
            doneMenuItem.setEnabled(false);
        }
    }
    private static String formatOptionDesc(String formatter, Date time) {
        // Puts the time as HH:mm into the first format argument of the resource string, and uses
        // "00:00" when the time is null.
        if (time != null) {
            return String.format(formatter, DateFormat.format("HH:mm", time));
        }

        return String.format(formatter, "00:00");
    }

    /**
     * Caches the two text views of a recycled option row so getView does not look them up again.
     */
    final class ViewHolder {
        public TextView titleView;
        public TextView descView;
    }

    /**
     * One row of the option dialog: its title, its description and the time it stands for. The
     * same Date object is handed to validation and stored as sendTime on selection.
     */
    final class SendOption {
        public String title;
        public String description;
        public Date sendTime;
        public SendOption(String title, String desc, Date sendTime) {
            this.title = title;
            this.description = desc;
            this.sendTime = sendTime;
        }

    }
}
