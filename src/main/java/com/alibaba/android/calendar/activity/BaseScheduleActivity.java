/*
 * Runs a schedule editing screen as a passive view. The activity looks up its widgets and forwards
 * every user action to a ScheduleContract.Presenter. The inner viewCallback is the
 * ScheduleContract.View the presenter calls back to fill fields, toggle the OK button and open
 * dialogs. The presenter field is assigned only through viewCallback.setPresenter, so that call
 * has to happen before onCreate reaches presenter.start() and before any listener fires. Most view
 * callbacks first check AppUtils.isAlive and do nothing once the activity is gone.
 */
package com.alibaba.android.calendar.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.calendar.base.interfaces.RepeatFrequency;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.dialog.SelectDateDialog;
import com.alibaba.android.dingtalkbase.widgets.TimePeriodView;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.dingtalkbase.widgets.views.TouchDetectionLinearLayout;
import com.pnf.dex2jar1;

import unnamed.AppUtils;
import unnamed.BasePresenter;
import unnamed.DateFormatter;
import unnamed.DrawerTracker;
import com.alibaba.android.rimet.R;
import unnamed.ScheduleContract;
import unnamed.ViewHitUtils;

public class BaseScheduleActivity extends DingtalkBaseActivity {
    /**
     * Lives in the action bar view inflated in onCreate, not in the content layout, and is enabled
     * or disabled from both onCreateOptionsMenu and setOkEnabled.
     */
    TextView okButton;
    private View actionView;
    ScrollView scrollView;
    private TouchDetectionLinearLayout contentLayout;
    EditText subjectInput;
    ToggleButton allDayToggle;
    private TimePeriodView timePeriodView;
    private RelativeLayout remindLayout;
    private TextView remindText;
    private RelativeLayout repeatLayout;
    EditText commentInput;
    private TextView repeatText;
    private DDProgressDialog progressDialog;
    private SelectDateDialog startDateDialog;
    private SelectDateDialog endDateDialog;
    /**
     * Stays null until viewCallback.setPresenter runs; the listeners call it without a null check,
     * and only onDestroy guards against null.
     */
    ScheduleContract.Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_activity_schedule_event);
        // Inflated with no parent because it becomes the action view of the menu item that
        // onCreateOptionsMenu adds.
        View view = LayoutInflater.from(this).inflate(R.layout.actbar_textview, null);
        okButton = (TextView)view.findViewById(R.id.tv_ok);
        okButton.setText(R.string.dt_modify_event_op_modify);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving is left entirely to the presenter; the button only triggers it.
                presenter.updateSchedule();
            }
        });
        actionView = view;

        scrollView = (ScrollView)findViewById(R.id.scroll_view);
        contentLayout = (TouchDetectionLinearLayout) findViewById(R.id.ll_content);
        subjectInput = (EditText) findViewById(R.id.et_subject);
        allDayToggle = (ToggleButton) findViewById(R.id.toggle_all_day);
        timePeriodView = (TimePeriodView) findViewById(R.id.view_time_period);
        remindLayout = (RelativeLayout) findViewById(R.id.rl_remind);
        remindText = (TextView) findViewById(R.id.tv_remind);
        repeatLayout = (RelativeLayout) findViewById(R.id.rl_repeat);
        repeatText = (TextView) findViewById(R.id.tv_send_repeat_frequency);
        commentInput = (EditText) findViewById(R.id.et_comment);

        // Runs after every view is looked up, but before any listener is attached and before
        // presenter.start(). It is empty here, so an override is the place to read the intent and
        // to get a presenter set before start() is called.
        handleIntent(getIntent());

        // Let a scrollable input keep the touch instead of the surrounding ScrollView
        contentLayout.setTouchCallBack(new TouchDetectionLinearLayout.TouchCallBack() {
            @Override
            public void onTouchDown(float x, float y) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // Coordinates are truncated to int. Only the first input that both contains the
                // touch point and can scroll takes the gesture, and the subject input is checked
                // before the comment input.
                if (ViewHitUtils.isPointInView(subjectInput, (int) x, (int) y, 0) && ViewHitUtils.canScroll(subjectInput)) {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                } else if (ViewHitUtils.isPointInView(commentInput, (int) x, (int) y, 0) && ViewHitUtils.canScroll(commentInput)) {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
            }

            @Override
            public void onTouchUp() {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                // Released on every up event, so the ScrollView intercepts again on the next
                // gesture even when neither input claimed this one.
                scrollView.requestDisallowInterceptTouchEvent(false);
            }
        });

        subjectInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also fires for programmatic setText calls such as setSubject, so the presenter
                // sees the initial subject as well as user edits.
                presenter.updateSubject(s.toString());
            }
        });
        allDayToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // By the time onClick runs, the ToggleButton has already toggled, so isChecked
                // gives the new state.
                presenter.clickAllDay(allDayToggle.isChecked());
            }
        });
        timePeriodView.setStartOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.clickStartTime();
            }
        });
        timePeriodView.setEndOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.clickEndTime();
            }
        });
        remindLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.updateRemindTime();
            }
        });
        repeatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.updateRepeat();
            }
        });
        // Called last, so any values the presenter pushes on start land in views whose listeners
        // are already attached.
        presenter.start();
    }
    /**
     * Adds a single menu item (id 1) that uses the OK view and is always shown as an action. The
     * item is enabled only when the subject has text. For example, an empty subject leaves the
     * button neither clickable nor enabled.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        boolean enabled = true;
        MenuItem menuItem = menu.add(0, 1, 0, getString(R.string.sure));
        menuItem.setActionView(this.actionView);
        menuItem.setShowAsAction(2);
        boolean hasSubject = !TextUtils.isEmpty(this.subjectInput.getText());
        this.okButton.setClickable(hasSubject);
        TextView textView = this.okButton;
        if (!hasSubject) {
            enabled = false;
        }
        textView.setEnabled(enabled);
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * The presenter's handle on this screen; its methods read and write the activity's fields
     * directly.
     */
    ScheduleContract.View viewCallback = new ScheduleContract.View() {
            @Override
            public final void setPresenter(BasePresenter basePresenter)
            {
            	// The cast throws a ClassCastException if the presenter passed in is not a
            	// ScheduleContract.Presenter.
            	ScheduleContract.Presenter schedulePresenter = (ScheduleContract.Presenter)basePresenter;
                presenter = schedulePresenter;
            }
          
            @Override
            public final Activity getActivity()
            {
              return BaseScheduleActivity.this;
            }
          
            @Override
            public final void finish()
            {
              BaseScheduleActivity.this.finish();
            }
          
            @Override
            public final void setOkEnabled(boolean enable)
            {
              // The button may be toggled after the activity has finished, so the call is dropped
              // once the activity is no longer alive.
              if (!AppUtils.isAlive(BaseScheduleActivity.this)) {
                return;
              }
              if (okButton != null) {
                // Clickable and enabled are set together, matching onCreateOptionsMenu, so the
                // button's look and its behaviour stay in step.
                okButton.setClickable(enable);
                okButton.setEnabled(enable);
              }
            }
          
            @Override
            public final void showLoading()
            {
              if (!AppUtils.isAlive(BaseScheduleActivity.this)) {
                return;
              }
              showLoadingDialog();
            }
          
            @Override
            public final void hideLoading()
            {
              if (!AppUtils.isAlive(BaseScheduleActivity.this)) {
                return;
              }
              dismissLoadingDialog();
            }
          
            @Override
            public final void showSendingDialog()
            {
              dex2jar1.b(dex2jar1.a() ? 1 : 0);
              if (!AppUtils.isAlive(BaseScheduleActivity.this)) {
                return;
              }
              // Dismisses any earlier dialog before replacing the reference. Otherwise the old
              // dialog would stay on screen with nothing left to dismiss it.
              dismissSendingDialog();
              progressDialog = new DDProgressDialog(BaseScheduleActivity.this);
              progressDialog.setMessage(getString(R.string.ding_sending));
              progressDialog.show();
            }
          
            @Override
            public final void dismissSendingDialog()
            {
              // Dismisses only a dialog that exists and is showing, and only while the activity is
              // alive; otherwise the call does nothing.
              if ((AppUtils.isAlive(BaseScheduleActivity.this)) && (progressDialog != null) && (progressDialog.isShowing())) {
                progressDialog.dismiss();
              }
            }
          
            @Override
            public final void showError(String code, String reason)
            {
              AppUtils.showError(code, reason);
            }
          
            @Override
            public final boolean isActive()
            {
              return AppUtils.isAlive(BaseScheduleActivity.this);
            }
          
            @Override
            public final void setSubject(String content)
            {
              // A null subject leaves the current text alone, while an empty string clears it.
              // Either change that does set text goes back to the presenter through the
              // TextWatcher.
              if (content != null) {
                subjectInput.setText(content);
              }
            }
          
            @Override
            public final void setAllDay(boolean isAllDay)
            {
              allDayToggle.setChecked(isAllDay);
            }
          
            @Override
            public final void setStartTime(long startTime, boolean isAllDay)
            {
              if (!AppUtils.isAlive(BaseScheduleActivity.this)) {
                return;
              }
              if (timePeriodView != null) {
                TimePeriodView periodView = timePeriodView;
                // The date is always written, but the time text is written only when the view
                // shows times. All-day events use formatAllDay instead of formatTime.
                periodView.startDateText.setText(DateFormatter.formatDate(startTime));
                if (periodView.timeVisible) {
                  if (isAllDay) {
                    periodView.startTimeText.setText(DateFormatter.formatAllDay(startTime));
                  } else {
                    periodView.startTimeText.setText(DateFormatter.formatTime(startTime));
                  }
                }
              }
            }
          
            @Override
            public final void setEndTime(long endTime, boolean isAllDay)
            {
              if (!AppUtils.isAlive(BaseScheduleActivity.this)) {
                return;
              }
              if (timePeriodView != null) {
                TimePeriodView periodView = timePeriodView;
                // Mirrors setStartTime for the end fields.
                periodView.endDateText.setText(DateFormatter.formatDate(endTime));
                if (periodView.timeVisible) {
                  if (isAllDay) {
                    periodView.endTimeText.setText(DateFormatter.formatAllDay(endTime));
                  } else {
                    periodView.endTimeText.setText(DateFormatter.formatTime(endTime));
                  }
                }
              }
            }
          
            @Override
            public final void showStartDatePicker(boolean isAllDayChecked, long startTime)
            {
              if (!AppUtils.isAlive(BaseScheduleActivity.this)) {
                return;
              }
              // The dialog is created once and then reused. Its listener reads the presenter field
              // when a date is picked, not when the dialog was created.
              if (startDateDialog == null)
              {
                startDateDialog = new SelectDateDialog(BaseScheduleActivity.this, SelectDateDialog.INTERVAL.INTERVAL_ONE);
                // Clearing is turned off, which is why onClearTime below does nothing.
                startDateDialog.clearable = false;
                startDateDialog.dateSelectListener = new SelectDateDialog.OnDateSelectListener()
                {
                  public void onDateSelectCanceled() {}
                      
                  public void onDateSelected(long timeMillis)
                  {
                    presenter.selectStartDate(timeMillis);
                  }

                  public void onClearTime() {}
                };
              }
              // The selected time and time selectability are reset on every show, because the
              // all-day state can change between openings. When all-day is checked, timeSelectable
              // becomes false, so only a date can be picked.
              startDateDialog.setSelectedTime(startTime);
              SelectDateDialog dialog = startDateDialog;
              dialog.timeSelectable = !isAllDayChecked;
              startDateDialog.show();
            }
          
            @Override
            public final void showEndDatePicker(boolean isAllDayChecked, long endTime)
            {
              if (!AppUtils.isAlive(BaseScheduleActivity.this)) {
                return;
              }
              // Same lazy creation and reuse as the start picker, but the chosen date goes to
              // selectEndDate.
              if (endDateDialog == null)
              {
                endDateDialog = new SelectDateDialog(BaseScheduleActivity.this, SelectDateDialog.INTERVAL.INTERVAL_ONE);
                endDateDialog.clearable = false;
                endDateDialog.dateSelectListener = new SelectDateDialog.OnDateSelectListener()
                {
                  public void onDateSelectCanceled() {}

                  public void onDateSelected(long timeMillis)
                  {
                    presenter.selectEndDate(timeMillis);
                  }

                  public void onClearTime() {}
                };
              }
              endDateDialog.setSelectedTime(endTime);
              SelectDateDialog dialog = endDateDialog;
              dialog.timeSelectable = !isAllDayChecked;
              endDateDialog.show();
            }
          
            @Override
            public final void setRepeat(RepeatFrequency repeatFrequency)
            {
              dex2jar1.b(dex2jar1.a() ? 1 : 0);
              if (!AppUtils.isAlive(BaseScheduleActivity.this)) {
                return;
              }
              // A null frequency shows the NO_REPEAT label rather than leaving the old text.
              if (repeatFrequency == null)
              {
                repeatText.setText(RepeatFrequency.NO_REPEAT.getTextResId());
                return;
              }
              repeatText.setText(repeatFrequency.getTextResId());
            }
          
            @Override
            public final void setRemind(String remindContent)
            {
              // Skipped when the activity is gone or the remind text view was never found.
              if ((!AppUtils.isAlive(BaseScheduleActivity.this)) || (remindText == null)) {
                return;
              }
              remindText.setText(remindContent);
            }
          
            @Override
            public final void setComment(String comment)
            {
              if (comment != null) {
                commentInput.setText(comment);
              }
            }
          
            @Override
            public final String getComment()
            {
              return commentInput.getText().toString();
            }
          
            @Override
            public final String getSubject()
            {
              return subjectInput.getText().toString();
            }
          
            @Override
            public final void focusSubject()
            {
              dex2jar1.b(dex2jar1.a() ? 1 : 0);
              if (!AppUtils.isAlive(BaseScheduleActivity.this)) {
                return;
              }
              // Waits 300 ms before focusing. isAlive is checked again inside the Runnable because
              // the activity may finish during the delay.
              subjectInput.postDelayed(new Runnable()
              {
                public void run()
                {
                  dex2jar1.b(dex2jar1.a() ? 1 : 0);
                  if (!AppUtils.isAlive(BaseScheduleActivity.this)) {
                    return;
                  }
                  Spannable spanText = subjectInput.getText();
                  // Moves the caret to the end of the existing subject before focusing, so typing
                  // appends to it.
                  Selection.setSelection(spanText, spanText.length());
                  subjectInput.requestFocus();
                  AppUtils.showSoftInput(BaseScheduleActivity.this, subjectInput);
                }
              }, 300L);
            }
          };
          
        /**
         * The toolbar home button follows the same confirm-then-exit path as the back key.
         */
        public boolean onOptionsItemSelected(MenuItem menuItem) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            if (menuItem.getItemId() == android.R.id.home) {
                exitWithConfirm();
                return true;
            }
            return super.onOptionsItemSelected(menuItem);
        }
        public void onBackPressed() {
            exitWithConfirm();
        }

        /**
         * Asks for confirmation only when the subject has text, and the comment is not checked.
         * For example, an empty subject with a filled comment exits right away. Both paths record
         * the tracker event with false before finishing.
         */
        private void exitWithConfirm() {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            if (!TextUtils.isEmpty(this.subjectInput.getText())) {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
                builder.setMessage(getString(R.string.ding_alert_need_give_up));
                builder.setPositiveButton(getString(R.string.ding_alert_giveup), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        DrawerTracker.track(viewCallback.getActivity(), false);
                        finish();
                    }
                });
                // The cancel button has no listener, so it only closes the dialog and leaves the
                // screen open.
                builder.setNegativeButton(getString(R.string.cancel), null).show();
            } else {
                DrawerTracker.track(viewCallback.getActivity(), false);
                finish();
            }
        }

        /**
         * A no-op hook called from onCreate.
         */
        void handleIntent(Intent intent) {
        }

        final void hideKeyboards() {
            AppUtils.hideSoftInput(this, this.subjectInput);
            AppUtils.hideSoftInput(this, this.commentInput);
        }

        @Override
        protected void onPause() {
            // Hides both soft keyboards before the activity pauses, so neither stays open over the
            // next screen.
            hideKeyboards();
            super.onPause();
        }

        @Override
        protected void onDestroy() {
            // Guarded because the presenter may never have been set. It is released before the
            // superclass tears the activity down.
            if (this.presenter != null) {
                this.presenter.destroy();
            }
            super.onDestroy();
        }
}
