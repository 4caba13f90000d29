/*
 * Lets the user rename a live recording. onCreate sets up the title field and reads cid, liveUuid
 * and the current title from the intent, finishing at once if either id is empty. On each edit,
 * the text watcher passes whether the field is non-empty to ActivityUtil.setMenuItemEnabled for
 * the Finish item. Finish calls renameLiveRecord only when the title changed. On success it
 * broadcasts intent_action_live_title_changed locally and closes; on error it shows a toast, logs
 * and stays open.
 */
package com.alibaba.android.dingtalk.live.ui.replay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.wukong.Callback;

import unnamed.ActivityUtil;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.IntentUtils;
import unnamed.LiveApi;
import unnamed.LiveLogger;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.R;
import unnamed.AppStringUtils;

public class LiveRenameActivity extends DingtalkBaseActivity implements View.OnClickListener {
    /**
     * Title passed in by the intent. It is compared with the edited text, so an unchanged title
     * closes the page without a request.
     */
    private String originalTitle;
    private String cid;
    String liveUuid;
    MenuItem finishItem;
    EditText titleEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_rename);
        if (mActionBar != null) {
            mActionBar.setTitle(R.string.dt_common_rename);
        }
        titleEdit = (EditText)findViewById(R.id.et_title);
        titleEdit.setOnClickListener(this);
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit, so clearing the field passes false for the Finish
                // item and typing passes true.
                ActivityUtil.setMenuItemEnabled(finishItem, !TextUtils.isEmpty(titleEdit.getText().toString()));
            }

            @Override
            public final void afterTextChanged(Editable s) {
            }
        });

        ActivityUtil.setMenuItemEnabled(finishItem, !TextUtils.isEmpty(titleEdit.getText().toString()));

        // loadIntentExtras must run after titleEdit is assigned, because it writes the original
        // title into that field.
        if (!loadIntentExtras()) {
            finish();
        }
    }

    @Override
    protected String getPageName() {
        return "Live_Rename";
    }

    @Override
    protected String getPageSpmCnt() {
        return "a2q1a.12367505";
    }

    /**
     * Fills cid, liveUuid and originalTitle from the intent and prefills the field when the title
     * is non-empty. It then moves the cursor to the end and opens the keyboard. It returns false
     * when cid or liveUuid is empty; for example, a missing liveUuid yields false and onCreate
     * finishes.
     */
    private boolean loadIntentExtras() {
        boolean valid = true;
        cid = IntentUtils.getStringExtra(getIntent(), "cid");
        liveUuid = IntentUtils.getStringExtra(getIntent(), "liveUuid");
        originalTitle = IntentUtils.getStringExtra(getIntent(), "intent_extra_live_title");
        if (!TextUtils.isEmpty(originalTitle)) {
            titleEdit.setText(originalTitle);
        }

        // Selection or keyboard failures are only logged, so they cannot stop the page from
        // opening.
        try {
            titleEdit.setSelection(titleEdit.length());
            AppUtils.showKeyboard(this, titleEdit);
        } catch (Throwable e) {
            LiveLogger.log("showKeyboard failed, error=", e.getMessage());
        }

        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(liveUuid)) {
            valid = false;
        }

        return valid;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.et_title) {
            CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("Rename");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 2 is the one onOptionsItemSelected handles. finishItem stays null until the menu
        // is created.
        finishItem = menu.add(Menu.NONE, 2, 0, R.string.and_finish);
        finishItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 2:
                final String title = titleEdit.getText().toString();
                Callback callback;
                // An empty title does nothing and the page stays open; the click is still tracked
                // below.
                if (!TextUtils.isEmpty(title)) {
                    if (!TextUtils.equals(originalTitle, title)) {
                        showLoadingDialog();
                        callback = CallbackProxyFactory.wrap(new Callback() {
                            @Override
                            public final void onProgress(Object data, int progress) {
                            }

                            @Override
                            public final void onSuccess(Object data) {
                                dismissLoadingDialog();
                                // Receivers registered with LocalBroadcastManager for this action
                                // get the recording's liveUuid and the new title. The page then
                                // closes.
                                Intent intent = new Intent("intent_action_live_title_changed")
                                        .putExtra("liveUuid", liveUuid)
                                        .putExtra("intent_extra_live_title", title);
                                LocalBroadcastManager.getInstance(LiveRenameActivity.this).sendBroadcast(intent);
                                finish();
                            }

                            @Override
                            public final void onException(String code, String reason) {
                                // On failure the page stays open with the edited text still in the
                                // field, so Finish can be pressed again.
                                dismissLoadingDialog();
                                AppUtils.showErrorToast(code, reason);
                                LiveLogger.log(AppStringUtils.concat("renameLiveRecord error code=", code, ", reason=", reason));
                            }
                        }, Callback.class, this);
                        LiveApi.getInstance().renameLiveRecord(cid, liveUuid, title, callback);
                    } else {
                        finish();
                    }
                }
                CallbackProxyFactory.getTracker().uploadClickPropsWithSpmD("finish");
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
