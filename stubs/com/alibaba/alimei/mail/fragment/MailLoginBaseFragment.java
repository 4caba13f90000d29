// Stand-in for the mail module's sign-in page. The mail server can't be had: the page takes an address and a password,
// checks neither with a server, keeps the account in the mail SDK stand-in's account store and sends the
// "mail_login_success" broadcast that the sign-in screen waits for.
package com.alibaba.alimei.mail.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.alimei.framework.account.datasource.AccountDatasourceImpl;
import com.alibaba.alimei.framework.datasource.FrameworkDatasourceCenter;
import com.alibaba.alimei.framework.db.HostAuth;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class MailLoginBaseFragment extends Fragment {

    public boolean navToMailList = true;
    public String requestTicket;

    protected Activity activity;
    protected String defaultEmail;
    protected List<String> emails = new ArrayList<>();
    protected List<String> distributionOrgEmails = new ArrayList<>();
    protected List<?> orgMails;
    protected int loginChoose;
    protected String placeholder;
    protected String tips;
    protected String helpUrl;
    protected Map<String, String> typeParams;
    protected String alertMessage;
    protected boolean operable = true;
    protected String domainSuffix;

    private EditText emailView;
    private EditText passwordView;
    private TextView alertView;

    public void setActivity(Activity activity) { this.activity = activity; }
    public void setEmails(String defaultEmail, List<String> orgEmails) {
        this.defaultEmail = defaultEmail;
        this.emails = orgEmails != null ? orgEmails : new ArrayList<String>();
    }
    public void setDistributionOrgEmails(List<String> orgEmails) {
        this.distributionOrgEmails = orgEmails != null ? orgEmails : new ArrayList<String>();
    }
    public void setOrgMails(List<?> orgMails) { this.orgMails = orgMails; }
    public void setLoginChoose(int loginChoose) { this.loginChoose = loginChoose; }
    public void setPlaceholder(String placeholder) { this.placeholder = placeholder; }
    public void setTips(String tips) { this.tips = tips; }
    public void setHelpUrl(String helpUrl) { this.helpUrl = helpUrl; }
    public void setTypeParams(Map<String, String> typeParams) { this.typeParams = typeParams; }
    public void setAlertMessage(String alertMessage) { this.alertMessage = alertMessage; }
    public void setDefaultEmail(String defaultEmail) { this.defaultEmail = defaultEmail; }
    public void setOperable(boolean operable) { this.operable = operable; }
    public void setDomainSuffix(String domainSuffix) { this.domainSuffix = domainSuffix; }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        TextView tipsView = new TextView(inflater.getContext());
        tipsView.setText(tips);
        page.addView(tipsView);
        emailView = new EditText(inflater.getContext());
        emailView.setHint(placeholder);
        emailView.setText(defaultEmail);
        emailView.setEnabled(operable);
        page.addView(emailView);
        passwordView = new EditText(inflater.getContext());
        passwordView.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        page.addView(passwordView);
        alertView = new TextView(inflater.getContext());
        alertView.setText(alertMessage);
        page.addView(alertView);
        Button login = new Button(inflater.getContext());
        login.setText(android.R.string.ok);
        login.setEnabled(operable);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(emailView.getText().toString().trim(), passwordView.getText().toString());
            }
        });
        page.addView(login);
        return page;
    }

    /** The address with the domain suffix added when only the name was typed. */
    private String address(String typed) {
        if (!typed.contains("@") && !TextUtils.isEmpty(domainSuffix)) {
            return typed + (domainSuffix.startsWith("@") ? "" : "@") + domainSuffix;
        }
        return typed;
    }

    /** Signs the account in on this device; a bad address or an empty password only shows why. */
    protected boolean login(String typed, String password) {
        String email = address(typed);
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches() || TextUtils.isEmpty(password)) {
            if (alertView != null) alertView.setText(android.R.string.dialog_alert_title);
            return false;
        }
        HostAuth auth = new HostAuth();
        auth.login = email;
        FrameworkDatasourceCenter.getInstance().getDatasourceInstance(AccountDatasourceImpl.class)
                .insertAccountWithHostAuth(email, true, auth);
        Activity host = activity != null ? activity : getActivity();
        if (host != null) {
            Intent done = new Intent("mail_login_success");
            done.putExtra("mail_account", email);
            done.putExtra("mail_request_ticket", requestTicket);
            LocalBroadcastManager.getInstance(host.getApplicationContext()).sendBroadcast(done);
        }
        return true;
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
        activity = null;
    }
}
