/*
 * Shows the conversation list for one recruitment role read from the intent (0 for student, 1 for
 * HR) inside a SessionFragment added in onCreate. The engine switch loadConversationsUseV3 picks
 * the filtering strategy. When it is on, conversations are kept by a fixed per-role tag and the
 * role's own conversation is fetched so its config can be refreshed. When it is off, the
 * ConversationFilters role checks are used instead. For either known role, the options menu gains
 * a settings item that opens a settings page carrying that role's conversation id and the page
 * title.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.android.dingtalkim.session.filter.BaseConversationFilter;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import unnamed.ConversationFilters;
import unnamed.ConversationIds;
import unnamed.IntentUtils;
import unnamed.CallbackProxyFactory;
import com.alibaba.android.rimet.R;
import unnamed.SessionFragmentFactory;

public class RecruitmentSessionListActivity extends IMBaseActivity {
    private SessionFragment sessionFragment;
    /**
     * Defaults to -1 when the extra is absent, which matches neither isHrRole nor isStudentRole.
     */
    private int role = -1;
    String title;

    /**
     * Menu item id that onOptionsItemSelected matches to open the settings page.
     */
    private final static int SETTINGS_ID = 2;

    private final int pageMode = 2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_category_session_list);

        if (getIntent() != null) {
            title = getIntent().getStringExtra("intent_key_biz_title");
            role = IntentUtils.getInt(getIntent(), "intent_key_recruitment_role", -1);
        }
        // The title is applied only when the extra is non-empty, so the action bar otherwise keeps
        // its default title.
        if (mActionBar != null && !TextUtils.isEmpty(title)) {
            mActionBar.setTitle(title);
        }

        sessionFragment = SessionFragmentFactory.create();
        // Chooses between the tag-based filter (switch on) and the ConversationFilters-based
        // filter (switch off).
        boolean useNewData = IMEngine.getSwitchProxy().loadConversationsUseV3();
        if(useNewData) {//开启开关
            long finishTime;
            if(isStudentRole()) {
                sessionFragment.setEmptyView(R.layout.fragment_recruitment_student_empty, null);
                // Each known role gets one positive constant that serves both as the fragment's
                // lastRefreshTime and as the tag every shown conversation must carry.
                finishTime = 463775003L;
            } else if(isHrRole()) {
                sessionFragment.setEmptyView(R.layout.fragment_recruitment_hr_empty, null);
                finishTime = 463775002L;
            } else {
                finishTime = 0L;
            }
            // A zero value means the role is unknown. finish() only requests closing, so the rest
            // of onCreate still runs and the fragment is still added.
            if(finishTime <= 0) {
                finish();
            } else {
                sessionFragment.lastRefreshTime = finishTime;
                sessionFragment.setConversationFilter(new BaseConversationFilter() {
                    @Override
                    protected boolean isFilter(Conversation conversation) {
                        // Returning true drops the conversation. For a student, only non-null
                        // conversations whose tag() equals 463775003 remain.
                        return conversation == null || conversation.tag() != finishTime;
                    }
                });
            }
        } else {
            if(isStudentRole()) {
                sessionFragment.setEmptyView(R.layout.fragment_recruitment_student_empty, null);
                // On the legacy path each role also sets one fragment flag: hasUnread for students
                // and hidden for HR.
                sessionFragment.hasUnread = true;
            } else if(isHrRole()) {
                sessionFragment.setEmptyView(R.layout.fragment_recruitment_hr_empty, null);
                sessionFragment.hidden = true;
            }
            sessionFragment.setConversationFilter(new BaseConversationFilter() {
                @Override
                protected boolean isFilter(Conversation conversation) {
                    // Starts as true, so for a role that matches neither branch every conversation
                    // is rejected.
                    boolean filtered = true;
                    if(isStudentRole()) {
                        if (ConversationFilters.isStudentConversation(conversation)) {
                            filtered = false;
                        }
                    } else if(isHrRole()) {
                        if (ConversationFilters.isHrConversation(conversation)) {
                            filtered = false;
                        }
                    }
                    return filtered;
                }
            });
        }

        // commitAllowingStateLoss lets the add go through even if the activity state has already
        // been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.root_view, sessionFragment).commitAllowingStateLoss();
        if(IMEngine.getSwitchProxy().loadConversationsUseV3()) {
            String bizType = null;
            if(isStudentRole()) {
                bizType = ConversationIds.getStudentConversationId();
            } else if(isHrRole()) {
                bizType = ConversationIds.getHrConversationId();
            }
            // bizType stays null for an unknown role, so no conversation fetch is made.
            if(!TextUtils.isEmpty(bizType)){
                // The listener is wrapped through CallbackProxyFactory together with this
                // activity, and errors and progress are ignored.
                Callback callback = CallbackProxyFactory.create(new Callback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        // checkUpdateConfigInfo is called only when a conversation came back and
                        // ConversationFilters reports that its config needs updating.
                        if (conversation != null && ConversationFilters.needsConfigUpdate(conversation)) {
                            conversation.checkUpdateConfigInfo();
                        }
                    }

                    @Override
                    public void onException(String code, String reason) {
                    }

                    @Override
                    public void onProgress(Conversation conversation, int i) {

                    }
                }, Callback.class, this);
                IMEngine.getIMService(ConversationService.class).getConversation(callback, bizType);
            }
        }
    }

    /**
     * Adds the settings item for the recruitment roles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only a known role gets the settings item, so for role -1 the menu is left to the
        // superclass.
        if(isHrRole() || isStudentRole()) {
            MenuItem item = menu.add(Menu.FIRST, SETTINGS_ID, 0, R.string.title_activity_settings);
            item.setIcon(R.drawable.actbar_icon_emotion_settings);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case SETTINGS_ID:
                // The navigator comes from Doraemon's artifact registry under the key "NAVIGATOR".
                Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
                navigator.from(this).to("https://qr.messenger.example/conversation/public_settings.html", new IntentRewriter() {
                    @Override
                    public Intent onIntentRewrite(Intent intent) {
                        // The rewriter adds the role's conversation id, the current title, and
                        // turns off the mute option before the target page is started.
                        if(RecruitmentSessionListActivity.this.isHrRole()) {
                            intent.putExtra("conversation_id", ConversationIds.getHrConversationId());
                        } else if(RecruitmentSessionListActivity.this.isStudentRole()) {
                            intent.putExtra("conversation_id", ConversationIds.getStudentConversationId());
                        }
                        intent.putExtra("conversation_title", title);
                        intent.putExtra("intent_key_enable_show_mute", false);
                        return intent;
                    }
                });
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        // Returning true marks the settings item as handled, while all other ids fall through to
        // the superclass.
        return true;
    }

    /**
     * Role codes come from the intent: 1 means HR and 0 means student.
     */
    final boolean isHrRole() {
        return role == 1;
    }
    final boolean isStudentRole() {
        return role == 0;
    }
}
