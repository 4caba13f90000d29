/*
 * Lets the user type a common expression and adds it to the expression manager of the current mail
 * account, or of the default account when none is current. The screen then closes with a pop
 * animation.
 */
package com.alibaba.alimei.mail.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.pnf.dex2jar1;

import unnamed.AccountManager;
import unnamed.ExpressionManagerFactory;
import unnamed.ExpressionManager;
import unnamed.MailAccountApi;
import com.alibaba.android.rimet.R;
import unnamed.AppUtils;

public class AddCommonExpressionActivity extends MailBaseActivity {
    private EditText expressionField;
    private ExpressionManager expressionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_common_expression);
        this.expressionField = (EditText) findViewById(R.id.add_expression_field);
        // With no current account name, the API's default account is used instead.
        String currentAccount = AccountManager.getCurrentAccountName();
        if (TextUtils.isEmpty(currentAccount)) {
            currentAccount = MailAccountApi.getAccountApi().getDefaultAccountName();
        }
        this.expressionManager = ExpressionManagerFactory.getExpressionManager(currentAccount);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Item id 1 is handled by case 1 in onOptionsItemSelected; 2 is
        // MenuItem.SHOW_AS_ACTION_ALWAYS, keeping the done action in the action bar.
        menu.add(0, 1, 0, getString(R.string.create_complete)).setShowAsAction(2);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        switch (item.getItemId()) {
            case 1:
                hideKeyboard();
                String name = this.expressionField.getText().toString();
                // Empty text is not saved, but the screen still closes.
                if (!TextUtils.isEmpty(name)) {
                    this.expressionManager.addExpression(name);
                }
                finish();
                return super.onOptionsItemSelected(item);
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Every close path, back included, goes through here, so R.anim.pop plays for the screen
     * coming into view and no exit animation is set.
     */
    @Override
    public void finish() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.finish();
        overridePendingTransition(R.anim.pop, 0);
    }

    private void hideKeyboard() {
        // Any failure while hiding the keyboard is swallowed so saving and closing still go ahead.
        try {
            AppUtils.hideSoftInput(this, this.expressionField);
        } catch (Throwable th) {
        }
    }
}
