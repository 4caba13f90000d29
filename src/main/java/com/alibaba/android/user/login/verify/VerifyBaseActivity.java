package com.alibaba.android.user.login.verify;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.alibaba.android.user.UserBaseActivity;

/**
 * Screen that waits for a verification code: it reads the account from the intent, lays out the
 * code input and its actions, and hands each user action to the hooks its subclasses fill.
 */
public abstract class VerifyBaseActivity extends UserBaseActivity {
    /** A code of this many characters is submitted as soon as it is typed. */
    private static final int CODE_LENGTH = 6;

    protected String areaCode;
    protected String phone;
    protected String target;
    protected String statisticId;
    protected String tempCode;
    protected String smsCodeToken;
    /** The flow's state as handed in by the screen before, when it hands one. */
    protected VerifyContract.VerifyContext verifyContext;
    protected boolean deviceSecurity;
    protected boolean isDeviceSecurity;
    protected boolean codeSent;
    protected EditText codeInputView;
    protected EditText verifyCodeInput;
    private View resendView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentArgs();
        setContentView(R.layout.activity_verify_code);
        codeInputView = (EditText) findViewById(R.id.verify_code_input);
        verifyCodeInput = codeInputView;
        resendView = findViewById(R.id.verify_resend);
        View dialView = findViewById(R.id.verify_dial);
        View otherMethodView = findViewById(R.id.verify_other_method);
        View upstreamSmsView = findViewById(R.id.verify_upstream_sms);
        View helpView = findViewById(R.id.verify_help);
        showTitleAndReceiver((TextView) findViewById(R.id.verify_title), (TextView) findViewById(R.id.verify_receiver));
        setupViews((TextView) findViewById(R.id.verify_timer), resendView, dialView, otherMethodView, upstreamSmsView, helpView);
        showOtherLoginWayView(findViewById(R.id.verify_alipay_entrance));
        resendView.setOnClickListener(v -> resendCode());
        dialView.setOnClickListener(v -> callForVoiceCode());
        otherMethodView.setOnClickListener(v -> showCustomerServiceDialog());
        upstreamSmsView.setOnClickListener(v -> sendUpstreamSms());
        helpView.setOnClickListener(v -> navToNoReceiveSmsHelp());
        codeInputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == CODE_LENGTH) {
                    submitVerifyCode(s.toString());
                }
            }
        });
    }

    /** Reads the account and the state of the code request from the intent. */
    public void readIntentArgs() {
        initParams();
    }

    protected void initParams() {
        areaCode = getIntent().getStringExtra("areaCode");
        phone = getIntent().getStringExtra("phone");
        smsCodeToken = getIntent().getStringExtra("token");
        deviceSecurity = getIntent().getBooleanExtra("deviceSecurity", false);
        isDeviceSecurity = deviceSecurity;
        codeSent = getIntent().getBooleanExtra("intent_key_verify_code_sent_already", false);
    }

    public void showTitleAndReceiver(TextView titleView, TextView receiverView) {
        setupHeader(titleView, receiverView);
    }

    protected void setupHeader(TextView titleView, TextView receiverView) {
        receiverView.setText(phone);
    }

    protected void setupViews(TextView timerView, View resendView, View dialView, View otherMethodView, View upstreamSmsView, View helpView) {
        setupActions(timerView, resendView, dialView, otherMethodView, upstreamSmsView, helpView);
    }

    protected void setupActions(TextView timerView, View resendView, View dialView, View customerServiceView, View upstreamSmsView, View helpView) {
    }

    /** The Alipay entry stays hidden unless a subclass offers it. */
    protected void showOtherLoginWayView(View alipayLoginEntrance) {
        alipayLoginEntrance.setVisibility(View.GONE);
    }

    public void resendCode() {
        onResendClick();
    }

    protected void onResendClick() {
    }

    public void submitVerifyCode(String verifyCode) {
        onVerifyCodeInput(verifyCode);
    }

    protected void onVerifyCodeInput(String verifyCode) {
    }

    protected void navToNoReceiveSmsHelp() {
        onOtherWaysClick();
    }

    protected void onOtherWaysClick() {
    }

    protected void callForVoiceCode() {
    }

    protected void sendUpstreamSms() {
    }

    public void showCustomerServiceDialog() {
    }

    /** The user asked for another way to get the code: the typed code is cleared. */
    protected void onNotGetVerifyCode() {
        codeInputView.setText("");
    }

    /** A code request has ended: the user may ask for a code again. */
    protected void resetSendState() {
        resendView.setEnabled(true);
    }
}
