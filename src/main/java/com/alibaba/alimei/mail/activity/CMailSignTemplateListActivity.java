/*
 * Lets the user pick a signature template and save it, in one of two modes chosen by the org_id
 * extra. onCreate checks the intent and account name and creates SignatureTemplateAdapter over the
 * shared templates list. In personal mode (org id below zero) it preselects the account's current
 * template from SignatureManager. onAttachedToWindow requests the template list over RPC and
 * refills templates. Save either asks for confirmation and sets an organization template through
 * setSignatureTemplate, or saves the account's own signature with the chosen template through
 * saveSignature; both successes broadcast action_mail_signature_changed locally and finish, and
 * onDestroy destroys the adapter's web views.
 */
package com.alibaba.alimei.mail.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.views.RimetListEmptyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppUtils;
import com.alibaba.android.rimet.R;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.UiUtils;
import unnamed.ListMailSignatureTemplateCallback;
import unnamed.ListTemplatesCallback;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.Logger2;
import unnamed.Logger4;
import unnamed.MailDispatchManager;
import unnamed.SignatureDo;
import unnamed.SignatureManager;
import unnamed.SignatureTemplateAdapter;
import unnamed.UsageTracker;

public class CMailSignTemplateListActivity extends MailBaseActivity {

    private String                       accountName;
    /**
     * Organization id from the org_id extra, -1 when absent; any value of zero or more switches
     * Save to the organization path.
     */
    long                                 orgId;
    /**
     * Id of the signature updated in personal mode, from mail_sign_id; -1 when the extra is
     * absent.
     */
    private long mailSignId;
    /**
     * Template id that Save sends; set from the stored signature in personal mode and from each
     * tapped template.
     */
    long selectedTemplateId;
    private MenuItem                     menuItem;
    ListView                             listView;
    RimetListEmptyView                   emptyView;
    /**
     * Backing list shared with the adapter; the load callback clears and refills it in place.
     */
    List<SignatureDo> templates;
    SignatureTemplateAdapter             adapter;
    /**
     * Checked by every callback so nothing touches views after the activity is destroyed.
     */
    Activity                             mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alm_cmail_fragment_mail_sign_template_list);
        UsageTracker.trackEvent("JustForStatisticActivity", "mail_sign_moban", (Map) null);

        Intent intent = getIntent();
        if (intent == null) {
            Logger2.log("CMailSignTemplateListActivity", "data error");
            finish();
            return;
        }

        accountName = intent.getStringExtra("account_name");
        orgId = intent.getLongExtra("org_id", -1);
        mailSignId = intent.getLongExtra("mail_sign_id", -1);
        mActivity = this;
        // A missing or empty account name ends the screen before the templates list, adapter or
        // views are set up, so adapter stays null for onDestroy.
        if (TextUtils.isEmpty(accountName)) {
            Logger2.log("CMailSignTemplateListActivity",
                    "mAccountName is empty");
            finish();
            return;
        }
        templates = new ArrayList<SignatureDo>();
        adapter = new SignatureTemplateAdapter(this, templates);
        listView = (ListView) findViewById(R.id.sign_template_list);
        // The account's stored signature supplies the preselected template and decides whether the
        // list gets an adapter at all.
        SignatureDo signatureDo = SignatureManager.getInstance()
                .getSignature(accountName);
        emptyView = (RimetListEmptyView) findViewById(R.id.list_empty_view);
        // Without a stored signature, the list view is left with no adapter and no selection
        // listener, so taps cannot change selectedTemplateId.
        if (signatureDo == null) {
            Logger2.log("CMailSignTemplateListActivity",
                    "initView() signatureDo = null");
        } else {
            // Preselection happens only in personal mode, where Save edits the account's own
            // signature.
            if (orgId < 0) {
                selectedTemplateId = signatureDo.templateId;
                adapter.selectTemplate(signatureDo.templateId);
            }
            adapter.onTemplateSelectedListener = new SignatureTemplateAdapter.OnTemplateSelectedListener() {

                        @Override
                        public void onTemplateSelected(SignatureDo item) {
                            if (item != null) {
                                // Until a template is tapped, selectedTemplateId keeps its initial
                                // value (the preselected template, or 0 in organization mode), and
                                // save sends that value.
                                selectedTemplateId = item.id;
                                adapter.selectTemplate(selectedTemplateId);
                            }
                        }
                    };
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        showLoading(1000L);
        AsyncCallback<List<SignatureDo>> listener =
                new AsyncCallback<List<SignatureDo>>() {

                    @Override
                    public void onDataReceived(List<SignatureDo> models) {
                        if (AppUtils.isActivityDestroyed(mActivity)) {
                            // activity已经销毁
                            return;
                        }
                        hideLoading();
                        // An empty or null result only logs and returns; the list and empty view
                        // keep their current state.
                        if (models == null || models.isEmpty()) {
                            Logger2.log("CMailSignTemplateListActivity",
                                    "models.isEmpty()");
                            return;
                        } else {
                            templates.clear();
                            for (SignatureDo template : models) {
                                // Null entries are dropped, so a result of t1, null, t2 yields two
                                // rows.
                                if (template == null) {
                                    continue;
                                }
                                templates.add(template);
                            }
                        }
                        // With a non-empty result this is true only when every entry was null; the
                        // screen then finishes without saving.
                        if (templates == null
                                || templates.isEmpty()) {
                            Logger2.log("CMailSignTemplateListActivity",
                                    "data error");
                            finish();
                            return;
                        }

                        // Once at least one template is present, the list replaces the empty view
                        // and redraws from templates.
                        listView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onProgress(List<SignatureDo> data, int progress) {

                    }

                    @Override
                    public void onException(String code, String reason) {
                        Logger2.log("CMailSignTemplateListActivity", code,
                                reason);
                        if (AppUtils.isActivityDestroyed(mActivity)) {
                            // activity已经销毁
                            return;
                        }
                        hideLoading();
                        // A failed request leaves no templates in the shared list; unlike the
                        // motto screen, there are no fallback entries.
                        templates.clear();
                    }
                };
        AsyncCallback proxy = CallbackProxyFactory.getInstance().newCallback(listener, AsyncCallback.class, this);
        SignatureManager signatureManager = SignatureManager.getInstance();
        String name = accountName;
        // If wrapping yields null, only an error is logged and no request is sent.
        if (proxy == null) {
            Logger2.error("syncSignatureTemplates", "listener == null");
        } else {
            // Results pass from listMailSignatureTemplate into rpcCallback, then to
            // ListTemplatesCallback, which also receives SignatureManager and the account name,
            // then to the proxy, and finally to the listener.
            ListTemplatesCallback templatesCallback = new ListTemplatesCallback(signatureManager, proxy, name);
            MailDispatchManager manager = MailDispatchManager.getInstance();
            Logger2.log("MailRPC", "listMailSignatureTemplate");
            ListMailSignatureTemplateCallback rpcCallback =
                    new ListMailSignatureTemplateCallback(manager, "listMailSignatureTemplate", templatesCallback);
            manager.rpcService.listMailSignatureTemplate(name, rpcCallback);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menuItem = menu.add(Menu.NONE, 0, 0, getString(R.string.dt_mail_save));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                // 保存签名
                if(orgId >= 0){
                    // The selection is narrowed to int and captured when Save is pressed, so the
                    // dialog sends that value even if the selection changes later; with no tap in
                    // organization mode this is 0.
                    final int templateId = (int) selectedTemplateId;
                    DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
                    builder.setMessage(getString(R.string.dt_mail_signature_open_tips));
                    builder.setPositiveButton(getString(R.string.dt_mail_signature_open_orgsignature), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // A negative template id only dismisses the dialog; no request is
                            // made.
                            if(orgId >= 0 && templateId >= 0){
                                showLoading(1000L);
                                AsyncCallback proxy = CallbackProxyFactory.getInstance().newCallback(new AsyncCallback() {
                                    @Override
                                    public void onDataReceived(Object data) {
                                        if(AppUtils.isActivityDestroyed(mActivity)){
                                            // activity已经销毁
                                            Logger2.log("CMailSignTemplateListActivity",
                                                    "mActivity.isDestroyed()");
                                            return;
                                        }
                                        hideLoading();
                                        // The result is read as an error message: null or empty
                                        // means success, and any other text is shown to the user
                                        // while the screen stays open.
                                        String errorMessage = (String)data;
                                        if(TextUtils.isEmpty(errorMessage)){
                                            UiUtils.showToast(R.string.dt_mail_signature_relief_open);
                                            Intent i = new Intent("action_mail_signature_changed");
                                            // The id is widened back to long so receivers read the
                                            // same extra type as on the personal path.
                                            i.putExtra("mail_sign_template_id", (long)templateId);
                                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
                                            finish();
                                        } else {
                                            UiUtils.showToast(errorMessage);
                                        }
                                    }

                                    @Override
                                    public void onProgress(Object data, int progress) {

                                    }

                                    @Override
                                    public void onException(String code, String reason) {
                                        Logger2.log("CMailSignTemplateListActivity",
                                                code, reason);
                                        if (AppUtils.isActivityDestroyed(mActivity)) {
                                            // activity已经销毁
                                            Logger2.log("CMailSignTemplateListActivity",
                                                    "mActivity.isDestroyed()");
                                            return;
                                        }
                                        hideLoading();
                                        UiUtils.showToast(R.string.dt_mail_signature_save_fail);
                                    }
                                }, AsyncCallback.class, CMailSignTemplateListActivity.this);
                                // The organization path sends only orgId and the captured template
                                // id, not mailSignId.
                                MailDispatchManager.getInstance().setSignatureTemplate(orgId, templateId, proxy);
                            }
                        }
                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            UsageTracker.trackEvent("mail_signatureV3_tjqx");
                            dialog.dismiss();
                        }
                    });
                    // An outside touch does not close the dialog; the user answers through its
                    // buttons.
                    builder.show().setCanceledOnTouchOutside(false);
                } else {
                    // Personal path: the values are copied to finals for the callback, and a
                    // SignatureDo built with the signature id and chosen template id is sent
                    // through toParams.
                    final long signId = mailSignId;
                    final long templateId = selectedTemplateId;
                    SignatureDo signature = new SignatureDo();
                    signature.id = signId;
                    signature.templateId = (int) templateId;
                    showLoading(1000L);
                    AsyncCallback proxy = CallbackProxyFactory.getInstance().newCallback(new AsyncCallback() {
                        @Override
                        public void onDataReceived(Object data) {
                            if (AppUtils.isActivityDestroyed(mActivity)) {
                                // activity已经销毁
                                Logger2.log("CMailSignTemplateListActivity",
                                        "mActivity.isDestroyed()");
                                return;
                            }
                            hideLoading();
                            UiUtils.showToast(R.string.dt_mail_signaute_template_switch_success);
                            // Only this path records the new template for the account in
                            // SignatureManager before broadcasting; the organization path just
                            // broadcasts.
                            SignatureManager.getInstance().setTemplate(accountName, (int) templateId);
                            Intent i = new Intent("action_mail_signature_changed");
                            i.putExtra("mail_sign_template_id", templateId);
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(i);
                            finish();
                        }

                        @Override
                        public void onProgress(Object data, int progress) {

                        }

                        @Override
                        public void onException(String code, String reason) {
                            Logger2.log("CMailSignTemplateListActivity",
                                    code, reason);
                            if (AppUtils.isActivityDestroyed(mActivity)) {
                                // activity已经销毁
                                Logger2.log("CMailSignTemplateListActivity",
                                        "mActivity.isDestroyed()");
                                return;
                            }
                            hideLoading();
                            UiUtils.showToast(R.string.dt_mail_signature_save_fail);
                        }
                    }, AsyncCallback.class, this);
                    // Loading was shown above and is hidden by whichever callback runs, unless the
                    // activity is already destroyed.
                    MailDispatchManager.getInstance().saveSignature(signature.toParams(), proxy);
                }
                break;
            default:
                break;
        }
        // Save is handled, yet super still runs for every item, so its return value is what this
        // method returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is null when the intent or account name check ended onCreate early.
        if (adapter != null) {
            // release the web views held by the template previews
            try {
                // Each view has its children removed before destroy; an exception ends the loop
                // for the remaining views and is only logged with the adapter's tag.
                for (WebView view : adapter.webViews) {
                    view.removeAllViews();
                    view.destroy();
                }
            } catch (Exception e) {
                e.fillInStackTrace();
                Logger4.log(adapter.logTag, "cleanWebviews", e.getMessage());
            }
        }
    }
}
