/*
 * Collects a new phone number and area code, confirms them in a dialog, and asks the auth service
 * to send a verification code to that number. When the send succeeds, it opens the verify page
 * with the area code and number, then finishes. onCreate builds the header text from the current
 * number and state code in the launching intent, restores the form after recreation, and registers
 * two local receivers. One receiver updates the area code when an area is picked; the other closes
 * the screen when a change-mobile-success event arrives. selectedAreaCode and selectedPhone hold
 * the confirmed values so the async callback and the intent rewriter use exactly what the user
 * confirmed.
 */
package com.alibaba.android.user.settings.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.android.user.UserBaseActivity;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;

import unnamed.AuthService;
import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.AsyncCallback;
import unnamed.IntentUtils;
import unnamed.AppStringUtils;

public class MobileSettingActivity extends UserBaseActivity implements View.OnClickListener {
    private static final String TAG = MobileSettingActivity.class.getSimpleName();


    /**
     * Dialing prefix of the current number, from the "phone_state_code" extra; onCreate adds a
     * leading "+" if it has none.
     */
    String stateCode;

    /**
     * Current number from the "phone_number" extra; when it is empty, the header shows only the
     * title.
     */
    String phoneNumber;

    BroadcastReceiver areaSelectReceiver;

    TextView areaCodeView;

    TextView registrationTitleView;

    EditText phoneEditText;

    TextView agreementView;

    View areaView;

    DtButton nextButton;

    /**
     * Number with separators removed, copied when Next is confirmed; the send callback and intent
     * rewriter read it, so edits made after confirming do not change what is sent.
     */
    String selectedPhone;

    /**
     * Area code text as shown in areaCodeView at confirmation, including the "+" that the area
     * receiver puts in front.
     */
    String selectedAreaCode;

    /**
     * Created on the first confirm and reused after that; dismissed on success, on failure and in
     * onDestroy.
     */
    DDProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        phoneEditText = (EditText) findViewById(R.id.et_phone);
        areaCodeView = (TextView) findViewById(R.id.tv_area_code);
        registrationTitleView = (TextView) findViewById(R.id.tv_registration_title);
        nextButton = (DtButton) findViewById(R.id.btn_next);

        areaView = findViewById(R.id.ll_area_view);
        // Inserts separators into the number as the user types; onClick strips spaces and dashes
        // back out before validating.
        phoneEditText.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        agreementView = (TextView) findViewById(R.id.login_agreement);

        Intent intent = this.getIntent();
        if (intent != null) {
            phoneNumber = intent.getStringExtra("phone_number");
            stateCode = intent.getStringExtra("phone_state_code");
        }
        String title = getString(R.string.login_change_phonenumber);
        String currentNumberTip = null;
        if (!TextUtils.isEmpty(phoneNumber)) {
            if (!TextUtils.isEmpty(stateCode)) {
                // Example: state code "86" becomes "+86", while "+86" is left as it is, so the tip
                // reads "+86 12345".
                if (stateCode.indexOf("+") < 0) {
                    stateCode = "+" + stateCode;
                }
            }
            if (!TextUtils.isEmpty(stateCode) && !TextUtils.isEmpty(phoneNumber)) {
                currentNumberTip = getString(R.string.login_change_currentnumber) + String.format("%s %s", stateCode, phoneNumber);
            } else if (!TextUtils.isEmpty(phoneNumber)) {
                currentNumberTip = getString(R.string.login_change_currentnumber) + String.format("%s", phoneNumber);
            } else {
                currentNumberTip = getString(R.string.login_change_currentnumber);
            }
        }

        String agreement;

        // The current-number line goes under the title only when a number was supplied; otherwise
        // the view shows the title alone.
        if (!TextUtils.isEmpty(currentNumberTip)) {

            agreement = AppStringUtils.join(new String[]{title, "\n", currentNumberTip});
        } else {
            agreement = title;

        }
        agreementView.setText(agreement);

        // A missing extra counts as false, which leaves the registration title visible; INVISIBLE
        // rather than GONE keeps its layout space.
        boolean changeMobile = IntentUtils.getBoolean(intent, "intent_key_is_change_mobile_number", false);
        registrationTitleView.setVisibility(changeMobile ? View.INVISIBLE : View.VISIBLE);

        // After recreation, puts back the typed number and chosen area saved in
        // onSaveInstanceState, and rebuilds the area view's accessibility description from the
        // same three parts the receiver uses.
        if (savedInstanceState != null) {
            phoneEditText.setText(savedInstanceState.getString("phone"));
            areaName = savedInstanceState.getString("areaName");
            areaCodeView.setText(savedInstanceState.getString("areaCode"));

            String[] cList = new String[]{getString(R.string.login_title_select_area), this.areaName, this.areaCodeView.getText().toString()};

            String contentDescription = AppStringUtils.join(cList);

            areaView.setContentDescription(contentDescription);

        }
        areaSelectReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // Only the area-select action is handled. The code extra arrives without "+", so
                // one is added; for example, code "1" is shown as "+1".
                if ("com.workapp.select.area".equals(intent.getAction())) {
                    String name = intent.getStringExtra("name");
                    String code = intent.getStringExtra("code");
                    areaName = name;
                    areaCodeView.setText("+" + code);

                    String[] c2List = new String[]{getString(R.string.login_title_select_area), areaName, areaCodeView.getText().toString()};
                    String description = AppStringUtils.join(c2List);
                    areaView.setContentDescription(description);
                }

            }
        };
        IntentFilter areaFilter = new IntentFilter("com.workapp.select.area");
        ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).registerLocalReceiver(this.areaSelectReceiver, this, areaFilter);

        // Closes this screen when a mobile change succeeds later in the flow, such as on the
        // verify page.
        BroadcastReceiver firstLoadReceiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        IntentFilter firstLoadFilter = new IntentFilter();
        firstLoadFilter.addAction("com.workapp.change_mobile_success");
        ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).registerLocalReceiver(firstLoadReceiver, this, firstLoadFilter);
    }


    @Override
    protected void onResume() {
        // Re-enabled on every resume because the confirm handler disables the button while a code
        // is being sent.
        nextButton.setEnabled(true);
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            if (!AppUtils.isNetworkConnected(this)) {
                showNetworkError();
                return;
            }
            // Example: "123 456-7890" becomes "1234567890"; only spaces and dashes are removed, so
            // any other character stays for the length check.
            String phone = this.phoneEditText.getText().toString().replaceAll(" ", "").replaceAll("-", "");
            // If the input is empty or longer than 21 characters after stripping, an
            // invalid-number dialog appears and nothing is sent.
            if (TextUtils.isEmpty(phone) || phone.length() > 21) {
                DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
                builder.setTitle(R.string.login_invalid_phone_number_title).setMessage(R.string.login_invalid_phone_number).setPositiveButton(R.string.sure, null).show();
                return;
            }
            // Taken from the displayed text, so it carries whatever prefix the view currently
            // shows.
            selectedAreaCode = this.areaCodeView.getText().toString();
            this.selectedPhone = phone;
            DDAppCompatAlertDialog.Builder dialogBuilder = new DDAppCompatAlertDialog.Builder(this);
            dialogBuilder.setMessage(getString(R.string.login_confirm_msg, this.selectedAreaCode + " " + this.selectedPhone)).setTitle(getString(R.string.login_confirm_title)).setPositiveButton(R.string.login_ok, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int i) {
                    // Disabling Next blocks a second send while this request is running;
                    // onException and onResume turn it back on.
                    nextButton.setEnabled(false);
                    if (progressDialog == null) {
                        progressDialog = new DDProgressDialog(MobileSettingActivity.this);
                        progressDialog.setMessage(getString(R.string.sending));
                    }
                    progressDialog.show();
                    // The target is the area code and number joined by a dash; for example, "+1"
                    // and "5551234" give "+1-5551234".
                    AuthService.getInstance().sendVerifyCode(selectedAreaCode + "-" + selectedPhone, 2, 1, new AsyncCallback() {
                        @Override
                        public final void onProgress(Object param, int data) {
                        }

                        @Override
                        public final void onDataReceived(Object data) {
                            // On success, close the spinner, open the verify page, then finish so
                            // that going back skips this form.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(MobileSettingActivity.this).to("https://qr.app.example/login_verify.html", new IntentRewriter() {
                                @Override
                                public final Intent onIntentRewrite(Intent intent) {
                                    // the verify page changes the mobile to the number the code went to
                                    intent.putExtra("TARGET", "changeMobile");
                                    intent.putExtra("areaCode", selectedAreaCode);
                                    intent.putExtra("phone", selectedPhone);
                                    // Tells the next page that this screen has already sent a
                                    // code.
                                    intent.putExtra("intent_key_verify_code_sent_already", true);
                                    return intent;
                                }
                            });
                            finish();
                        }

                        @Override
                        public final void onException(String code, String reason) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // On failure, shows the reason text from the service and re-enables
                            // Next so the user can retry with the same number or an edited one.
                            AppUtils.showToast(reason);
                            nextButton.setEnabled(true);
                        }
                    });
                }
            }).setNegativeButton(R.string.login_cancel, null).show();
        } else if (view.getId() == R.id.ll_area_view) {
            ((Navigator) Doraemon.getArtifact("NAVIGATOR")).from(this).to("https://qr.app.example/select_area.html");
        }
    }

    /**
     * Name of the selected area, set by the area receiver or restored from saved state; used only
     * in the area view's content description.
     */
    String areaName;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the displayed text, including formatting, under the three keys that onCreate reads
        // back.
        outState.putString("areaName", this.areaName);
        outState.putString("areaCode", this.areaCodeView.getText().toString());
        outState.putString("phone", this.phoneEditText.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the spinner so it is not left showing after the activity is destroyed.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
