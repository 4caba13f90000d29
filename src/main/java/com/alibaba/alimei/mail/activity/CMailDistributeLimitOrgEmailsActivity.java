/*
 * Lets the user choose whether an organization's mail distribution has no limit or a numeric
 * limit, and save that choice. onCreate wires the two option rows and the number field, then reads
 * org_id from the intent. It starts two async requests: one for the allowed maximum, stored in
 * maxLimit, and one for the current settings, stored in limitEnabled and limitNum. Both responses
 * and the option clicks go through refreshLimitViews, which swaps the selection markers and, in
 * limited mode, calls updateLimitInput to validate the typed number and gate the menu item.
 * Pressing that item sends limitEnabled and limitNum back to the server.
 */
package com.alibaba.alimei.mail.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;

import com.alibaba.android.rimet.R;
import unnamed.AsyncCallback;
import unnamed.AppUtils;
import unnamed.AppUtils;
import unnamed.InputMethodUtils;
import unnamed.LimitInfoResult;
import unnamed.Logger2;
import unnamed.MailDispatchManager;
import unnamed.NumberUtils;
import unnamed.OperationResult;
import unnamed.OrgLimitSettings;

public class CMailDistributeLimitOrgEmailsActivity extends MailBaseActivity
{
  private long orgId;
  /**
   * Created in onCreateOptionsMenu, so it can still be null when refreshLimitViews first runs;
   * that method checks for null before using it.
   */
  private MenuItem createMenuItem;
  private EditText limitNumInput;
  private View limitContainer;
  private View noLimitContainer;
  boolean limitEnabled;
  /**
   * Upper bound for the typed limit; it holds 100 until the limit-info response replaces it.
   */
  int maxLimit = 100;
  /**
   * Last number that passed validation; it changes only when updateLimitInput leaves the menu item
   * enabled.
   */
  int limitNum;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mail_distribute_org_mails_limit);
    this.limitContainer = findViewById(R.id.limit_container);
    this.limitContainer.setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        CMailDistributeLimitOrgEmailsActivity.this.limitEnabled = true;
        CMailDistributeLimitOrgEmailsActivity.this.refreshLimitViews();
      }
    });
    this.noLimitContainer = findViewById(R.id.no_limit_container);
    this.noLimitContainer.setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        CMailDistributeLimitOrgEmailsActivity.this.limitEnabled = false;
        CMailDistributeLimitOrgEmailsActivity.this.refreshLimitViews();
      }
    });
    this.limitNumInput = ((EditText)findViewById(R.id.limit_num));
    // Tapping the field while "no limit" is selected switches to limited mode rather than leaving
    // an unfocusable field.
    this.limitNumInput.setOnClickListener(new View.OnClickListener()
    {
      public final void onClick(View view)
      {
        if (!CMailDistributeLimitOrgEmailsActivity.this.limitEnabled)
        {
          CMailDistributeLimitOrgEmailsActivity.this.limitEnabled = true;
          CMailDistributeLimitOrgEmailsActivity.this.refreshLimitViews();
        }
      }
    });
    this.limitNumInput.addTextChangedListener(new TextWatcher()
    {
      public final void beforeTextChanged(CharSequence s, int start, int count, int after)
      {
      }

      public final void onTextChanged(CharSequence s, int start, int before, int count)
      {
      }

      public final void afterTextChanged(Editable s)
      {
        // Runs on every edit, including the setText calls made by updateLimitInput itself; the
        // nested pass ends because the text then already equals its normalized form.
        CMailDistributeLimitOrgEmailsActivity.this.updateLimitInput();
      }
    });
    // The -1 default means a missing extra also fails the check below, and the activity closes
    // before any request is sent.
    this.orgId = getIntent().getLongExtra("org_id", -1L);
    if (this.orgId <= 0L)
    {
      finish();
      return;
    }
    MailDispatchManager.getInstance().getDistributeLimitInfo(Long.valueOf(this.orgId), ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback()
    {
      public void onDataReceived(Object param)
      {
        LimitInfoResult localLimitInfoResult = (LimitInfoResult)param;
        // The response can arrive after the activity is closing, so views are touched only while
        // it is still alive.
        if (!AppUtils.isFinishingOrDestroyed(CMailDistributeLimitOrgEmailsActivity.this))
        {
          if (localLimitInfoResult != null)
            CMailDistributeLimitOrgEmailsActivity.this.maxLimit = NumberUtils.valueOrDefault(localLimitInfoResult.a, 0);
          CMailDistributeLimitOrgEmailsActivity.this.refreshLimitViews();
        }
      }

      public void onProgress(Object param, int progress)
      {
      }

      public void onException(String code, String reason)
      {
        Logger2.log("CMailDistributeLimitOrgEmailsActivity", code, reason);
        if (!AppUtils.isFinishingOrDestroyed(CMailDistributeLimitOrgEmailsActivity.this))
          AppUtils.showError(code, reason);
      }
    }
    , AsyncCallback.class, this));
    // Only the settings request shows the loading dialog; both callbacks of that request dismiss
    // it.
    showLoadingDialog();
    MailDispatchManager.getInstance().getDistributeLimitSettings(Long.valueOf(this.orgId).longValue(), ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback()
    {
      public void onDataReceived(Object param)
      {
        OrgLimitSettings localOrgLimitSettings = (OrgLimitSettings)param;
        if (!AppUtils.isFinishingOrDestroyed(CMailDistributeLimitOrgEmailsActivity.this))
        {
          CMailDistributeLimitOrgEmailsActivity.this.dismissLoadingDialog();
          CMailDistributeLimitOrgEmailsActivity.this.limitEnabled = localOrgLimitSettings.b;
          CMailDistributeLimitOrgEmailsActivity.this.limitNum = localOrgLimitSettings.c;
          CMailDistributeLimitOrgEmailsActivity.this.refreshLimitViews();
        }
      }

      public void onProgress(Object param, int progress)
      {
      }

      public void onException(String code, String reason)
      {
        Logger2.log("CMailDistributeLimitOrgEmailsActivity", code, reason);
        if (!AppUtils.isFinishingOrDestroyed(CMailDistributeLimitOrgEmailsActivity.this))
        {
          AppUtils.showError(code, reason);
          CMailDistributeLimitOrgEmailsActivity.this.dismissLoadingDialog();
        }
      }
    }
    , AsyncCallback.class, this));
    // Draws the no-limit state from the default limitEnabled of false until the settings arrive.
    refreshLimitViews();
  }

  /**
   * Normalizes the field and decides whether the menu item is enabled. With maxLimit 100: "007"
   * parses to 7 and is rewritten to "7"; "0" gives an empty field and a disabled item; "150"
   * disables the item. Text that does not parse as an integer throws, and the catch below only
   * logs it.
   */
  private void updateLimitInput() {
    String inputText = this.limitNumInput.getText().toString();
    try
    {
      // input is capped at six digits
      if (inputText.length() > 6)
      {
        this.limitNumInput.setText(inputText.substring(0, 6));
        this.limitNumInput.setSelection(6);
      }
      int i = 0;
      if (inputText.length() != 0)
        i = Integer.valueOf(inputText).intValue();
      // Checking isEnabled makes the toast appear once, on the change from a valid to an invalid
      // value, not on every further keystroke.
      if ((i > this.maxLimit) && (this.createMenuItem.isEnabled()))
      {
        AppUtils.showToast(R.string.dt_mail_dispatch_auto_limit_input_err_tips);
        this.createMenuItem.setEnabled(false);
      }
      String val = "";
      if (i > 0)
        val = String.valueOf(i);
      // Rewrites the field when its text differs from the parsed value, which strips leading zeros
      // and turns zero into an empty field.
      if (!inputText.toString().equals(val))
      {
        this.limitNumInput.setText(val);
        this.limitNumInput.setSelection(val.length());
      }
      // Enabled only for 1..maxLimit; when disabled, limitNum keeps its earlier value, so saving
      // never sends an out-of-range number from here.
      this.createMenuItem.setEnabled((i > 0) && (i <= this.maxLimit));
      if (this.createMenuItem.isEnabled())
        this.limitNum = i;
    }
    catch (Exception localException)
    {
      Logger2.log("CMailDistributeLimitOrgEmailsActivity", " afterTextChanged error ", localException.getMessage());
    }
  }

  public boolean onCreateOptionsMenu(Menu menu)
  {
    // Item id 0 is the case handled in onOptionsItemSelected.
    this.createMenuItem = menu.add(0, 0, 0, getString(R.string.create_complete));
    // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the item sits in the action bar.
    this.createMenuItem.setShowAsAction(2);
    return super.onCreateOptionsMenu(menu);
  }

  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId())
    {
    case 0:
      showLoadingDialog();
      // limitNum is sent even when no limit is selected; it then holds whatever value was last
      // loaded or accepted.
      MailDispatchManager.getInstance().updateDistributeLimitSettings(Long.valueOf(this.orgId), true, this.limitEnabled, this.limitNum, ((EventButler)Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback()
      {
        public void onDataReceived(Object param)
        {
          OperationResult localOperationResult = (OperationResult)param;
          if (!AppUtils.isFinishingOrDestroyed(CMailDistributeLimitOrgEmailsActivity.this))
          {
            CMailDistributeLimitOrgEmailsActivity.this.dismissLoadingDialog();
            // Leaves the screen only when the result's a field is true; otherwise the dialog
            // closes and the user stays on the form.
            if (localOperationResult.a)
              CMailDistributeLimitOrgEmailsActivity.this.onBackPressed();
          }
        }

        public void onProgress(Object param, int progress)
        {
        }

        public void onException(String code, String reason)
        {
          Logger2.log("CMailDistributeLimitOrgEmailsActivity", code, reason);
          if (!AppUtils.isFinishingOrDestroyed(CMailDistributeLimitOrgEmailsActivity.this))
          {
            AppUtils.showError(code, reason);
            CMailDistributeLimitOrgEmailsActivity.this.dismissLoadingDialog();
          }
        }
      }
      , AsyncCallback.class, this));
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Redraws both options from limitEnabled. The onClick handlers, both response callbacks and the
   * end of onCreate call it.
   */
  final void refreshLimitViews()
  {
    if (this.limitEnabled)
    {
      // 0 is View.VISIBLE and 4 is View.INVISIBLE; the hidden marker keeps its layout space.
      findViewById(R.id.select_limit).setVisibility(0);
      findViewById(R.id.select_no_limit).setVisibility(4);
      this.limitNumInput.setFocusable(true);
      this.limitNumInput.setFocusableInTouchMode(true);
      this.limitNumInput.requestFocus();
      // Zero is not shown, so an unset limit leaves the field empty.
      if (this.limitNum > 0)
      {
        String limitText = String.valueOf(this.limitNum);
        this.limitNumInput.setText(limitText);
        this.limitNumInput.setSelection(limitText.length());
      }
      InputMethodUtils.showSoftInput(this.limitNumInput);
      if (this.createMenuItem != null)
        updateLimitInput();
    }
    else
    {
      findViewById(R.id.select_no_limit).setVisibility(0);
      findViewById(R.id.select_limit).setVisibility(4);
      this.limitNumInput.setFocusable(false);
      this.limitNumInput.setFocusableInTouchMode(false);
      // The saved number stays in the field while "no limit" is selected, so switching back keeps
      // it.
      if (this.limitNum > 0)
        this.limitNumInput.setText(String.valueOf(this.limitNum));
      if (this.createMenuItem != null)
        this.createMenuItem.setEnabled(true);
      // hide the soft keyboard
      View inputView = this.limitNumInput;
      if (inputView != null)
      {
        // "input_method" is Context.INPUT_METHOD_SERVICE; the keyboard is hidden only while an
        // input method is active.
        InputMethodManager inputMethodManager = (InputMethodManager)inputView.getContext().getSystemService("input_method");
        if (inputMethodManager.isActive())
          inputMethodManager.hideSoftInputFromWindow(inputView.getApplicationWindowToken(), 0);
      }
    }
  }
}
