/*
 * Web view activity for editing an online document. onCreate reads space, file, conversation and
 * message ids from the intent extras, shows the last-save subtitle, may enable a collaborator
 * invite entry, and shows a first-use guide. releaseResources is overridden so the base teardown
 * is deferred. On destroy, the page is asked whether the document changed, and finishEditing then
 * releases resources, saves through SpaceInterface and drops cached fragments, running once under
 * the destroyed flag. Back presses send a local finish broadcast with the space and file ids.
 */
package com.alibaba.lightapp.runtime.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.webkit.ValueCallback;
import android.widget.TextView;

import com.alibaba.dingtalk.cspacebase.space.EditOnlineCollaboratorArgs;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.lightapp.runtime.fragment.BaseRuntimeFragment;
import com.pnf.dex2jar1;

import unnamed.R;
import unnamed.CallbackProxyFactory;
import unnamed.Logger4;
import unnamed.MainHandler;
import unnamed.PreferenceStore;
import unnamed.AppStringUtils;

public class OnlineEditWebViewActivity extends CommonWebViewActivity {

    /**
     * Kept because the invite click listener and finishEditing read it later; finishEditing also
     * writes the modified flag into this same bundle before saving.
     */
    Bundle extras;
    String spaceId;
    String fileId;
    String conversationId;
    String messageId;
    /**
     * getLong returns 0 when the key is absent, and 0 means no subtitle is shown.
     */
    private long lastEditTime;
    private boolean collaboratorListEditable;
    /**
     * Set by the first finishEditing call, so the JS result callback and the timeout runnable
     * together produce one save.
     */
    private boolean destroyed;


    @Override
    protected final void releaseResources() {
        // do nothing here, prevent releasing
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        // With no intent or no extras, the activity finishes and none of the fields below are
        // filled.
        if (getIntent() == null) {
            this.finish();
        }else{
            extras = getIntent().getExtras();
            if (extras == null) {
                this.finish();
            } else {
                spaceId = extras.getString("intent_key_space_id");
                fileId = extras.getString("intent_key_file_id");
                conversationId = extras.getString("conversation_id");
                messageId = extras.getString("message_id");
                lastEditTime = extras.getLong("sp_last_edit_time");
                collaboratorListEditable = extras.getBoolean("intent_key_online_edit_collaborator_list_editable");

                // Needs both a positive save time and an existing titleBar; an empty formatted
                // time also skips the subtitle.
                if (lastEditTime > 0 && titleBar != null) {
                    String timeStr = SpaceInterface.getInstance().formatTime(lastEditTime);
                    if (!TextUtils.isEmpty(timeStr)) {
                        titleBar.setSubtitle(String.format(getString(R.string.dt_cspace_last_save), timeStr), "", false);
                    }
                }

                if (collaboratorListEditable) {
                    // The invite entry stays hidden unless the extras allow editing the
                    // collaborator list.
                    View collaboratorListLayout = findViewById(R.id.add_person_layout);
                    collaboratorListLayout.setVisibility(View.VISIBLE);
                    collaboratorListLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
							dex2jar1.b(dex2jar1.a() ? 1 : 0);
							CallbackProxyFactory.getStatistics().ctrlClicked("cspace_file_mobile_editing_invite");
                            // Space type, file name and org id are read from extras at click time,
                            // and the ids come from the fields filled above.
                            EditOnlineCollaboratorArgs args = new EditOnlineCollaboratorArgs();
                            args.spaceId = spaceId;
                            args.fileId = fileId;
                            args.convId = conversationId;
                            args.msgId = messageId;
                            args.identifier = "OnlineEditDelegate.identifier";
                            args.spaceType = extras.getInt("intent_key_space_type");
                            args.fileName = extras.getString("intent_key_file_name");
                            args.orgId = extras.getString("org_id");
                            SpaceInterface.getInstance().editOnlineCollaborators(OnlineEditWebViewActivity.this, args);
                        }
                    });
                }

                // 在线编辑新手引导
                if (PreferenceStore.readBoolean("pref_key_new_to_online_edit_v2", true)) {
                    PreferenceStore.readBoolean("pref_key_new_to_online_edit_v2", false);
                    // The guide is shown when the preference reads true, which is also the default
                    // when it has never been set.
                    ViewStub viewStub = (ViewStub) findViewById(R.id.overlay_guide_stub);
                    if (viewStub != null) {
                        // The inflated view takes the stub's own id.
                        viewStub.setInflatedId(R.id.overlay_guide_stub);
                        viewStub.setLayoutResource(R.layout.online_edit_guide);
                        final View guideView = viewStub.inflate();
                        if (guideView != null) {
                            TextView start = (TextView) guideView.findViewById(R.id.tv_start);
                            if (start != null) {
                                guideView.setVisibility(View.VISIBLE);
                                View freeLabel = guideView.findViewById(R.id.free_label);
                                // The "cspace" switch online_edit_limit_free, default false, picks
                                // between showing the free label with try-for-free text and hiding
                                // it with try-now text.
                                boolean openCspaceOnlineEditLimitFree =
                                        MainModuleInterface.getInstance().getBoolean("cspace", "online_edit_limit_free",false);
                                if (openCspaceOnlineEditLimitFree) {
                                    freeLabel.setVisibility(View.VISIBLE);
                                    start.setText(R.string.dt_space_onlineedit_try_for_free);
                                } else {
                                    freeLabel.setVisibility(View.GONE);
                                    start.setText(R.string.dt_space_onlineedit_try_now);
                                }
                                start.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
										dex2jar1.b(dex2jar1.a() ? 1 : 0);
										// evaluateJavascript exists from KITKAT (API 19); older
										// versions run the same script as a javascript: URL. The
										// typeof check keeps pages without woapi_showAutoGuide
										// from throwing.
										if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                                            webView.evaluateJavascript("if((typeof(woapi_showAutoGuide))!='undefined'){woapi_showAutoGuide();}", null);
                                        } else {
                                            webView.loadUrl("javascript:if((typeof(woapi_showAutoGuide))!='undefined'){woapi_showAutoGuide();}");
                                        }
                                        guideView.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onDestroy();
        // Without a web view there is nothing to ask, so the document is saved as unmodified.
        if (webView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // The page is told to unload first, then asked whether the document was modified.
                webView.evaluateJavascript("javascript:woapi_onunload()", null);
                webView.evaluateJavascript("javascript:woapi_ismodified()", new ValueCallback() {
                    @Override
                    public void onReceiveValue(Object value) {
						dex2jar1.b(dex2jar1.a() ? 1 : 0);
						String strVal = (String) value;
                        // Cancels the pending fallback by its token. The value counts as modified
                        // only when it equals "true": a JS true gives "true", while "false" or
                        // null give false.
                        MainHandler.getInstance().removeCallbacksAndMessages("online_edit_destroy_fragments_delay_token");
                        Logger4.log("lightapp", "OnlineEditWebViewActivity", AppStringUtils.concat(new String[]{"onReceiveValue and edit commands : ", strVal}));
                        finishEditing(TextUtils.equals(strVal, "true") ? true : false);
                    }
                });
                // Fallback if the page never answers: 600 ms after now, finishEditing(false) runs.
                // If the answer comes first, the token removal cancels this; if it comes later,
                // the destroyed flag makes it do nothing.
                MainHandler.getInstance().postAtTime(new Runnable() {
                    @Override
                    public void run() {
						dex2jar1.b(dex2jar1.a() ? 1 : 0);
						Logger4.log("lightapp", "OnlineEditWebViewActivity", AppStringUtils
                                .concat(new String[]{"post delay to destroy fragments", destroyed ?
                                        "onReceiveValue has been called" : "onReceiveValue has not been called"}));
                        finishEditing(false);
                    }
                }, "online_edit_destroy_fragments_delay_token", SystemClock.uptimeMillis() + 600);
            } else {
                // Before KITKAT there is no way to get a script result, so the document is treated
                // as unmodified.
                finishEditing(false);
            }
        } else {
            finishEditing(false);
        }
    }

    private void finishEditing(boolean modified) {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		if (!destroyed) {
            destroyed = true;
            super.releaseResources();
            // The modified flag travels inside the extras bundle; the save call is made whether or
            // not extras is present.
            if (extras != null) {
                extras.putBoolean("intent_key_online_edit_modified_by_me", modified);
            }
            SpaceInterface.getInstance().saveOnlineDoc(extras);
            if (fragmentMap != null) {
                // Every fragment with a non-empty url key is destroyed before the map is cleared;
                // the tab and cached lists are then emptied so they hold no references to those
                // fragments.
                for (String url : fragmentMap.keySet()) {
                    if (!TextUtils.isEmpty(url)) {
                        BaseRuntimeFragment baseRuntimeFragment = fragmentMap.get(url);
                        destroyFragment(baseRuntimeFragment);
                    }
                }
                fragmentMap.clear();
            }
            if (tabFragments != null) {
                tabFragments.clear();
            }
            if (cachedFragments != null) {
                cachedFragments.clear();
            }
        }
    }

    @Override
    public void onBackPressed() {
		dex2jar1.b(dex2jar1.a() ? 1 : 0);
		// The broadcast goes out after the default back handling. LocalBroadcastManager delivers
		// it only to receivers inside this app's process.
		super.onBackPressed();
        Intent intent = new Intent("com.alibaba.dingtalk.cspace.online.edit.finish");
        intent.putExtra("intent_key_space_id", spaceId);
        intent.putExtra("intent_key_file_id", fileId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
