/*
 * Lists only burn chat conversations and lets the user start new ones. onCreate builds a
 * SessionFragment that keeps only conversations with tag 4. Its empty view has an info button that
 * opens a web page and a create button, and the fragment is added to root_view. onCreate also
 * registers a receiver for screen-off and close-system-dialogs broadcasts. The create menu item
 * and the empty-view button both run checkHasOrganization first: true starts creation, false shows
 * a dialog suggesting the user add friends. The settings item opens the burn chat settings screen.
 */
package com.alibaba.android.dingtalkim.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.utils.ActivityLogicInjecter;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.dingtalk.runtimebase.web.WebViewInterface;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

import unnamed.AppUtils;
import unnamed.BurnChatContext;
import unnamed.BurnChatCreator;
import unnamed.CallbackProxyFactory;
import unnamed.AsyncCallback;
import unnamed.EmptyViewCallback;
import unnamed.IconLoader;
import unnamed.NumberUtils;
import com.alibaba.android.rimet.R;
import unnamed.SessionFragmentFactory;

public class BurnChatSessionListActivity extends IMBaseActivity {
    /**
     * Menu ids: 1 for create and 2 for settings; the menu code uses the same literal values.
     */
    private final int createMenuId;
    private final int settingsMenuId;
    /**
     * Null until onCreate registers a receiver; kept so onDestroy can unregister it.
     */
    private BroadcastReceiver screenOffReceiver;

    public BurnChatSessionListActivity() {
        this.createMenuId = 1;
        this.settingsMenuId = 2;
    }

    /**
     * Decides whether the user may start a burn chat. It answers true at once when the user
     * belongs to at least one org; otherwise it passes on the result of queryHasFriends. A failed
     * friend query also yields true, so only a definite false blocks creation. Example: getOrgIds
     * returning an empty list and queryHasFriends answering false delivers false. With a null
     * callback the query may still run but nothing is reported.
     */
    private void checkHasOrganization(final AsyncCallback<Boolean> callback) {
        List<Long> org = ContactInterface.getInstance().getOrgIds();
        // A null org list and an empty one are treated the same.
        if (org == null || org.size() <= 0) {
            ContactInterface.getInstance().queryHasFriends(new AsyncCallback() {
                public void onDataReceived(Object data) {
                    Boolean aBoolean = (Boolean) data;
                    if (callback != null) {
                        callback.onDataReceived(aBoolean);
                    }
                }

                public void onException(String code, String reason) {
                    if (callback != null) {
                        // Errors are reported as true, so a caller never reaches its own
                        // onException through this method.
                        callback.onDataReceived(Boolean.valueOf(true));
                    }
                }

                public void onProgress(Object object, int progress) {
                }
            });
        } else if (callback != null) {
            callback.onDataReceived(Boolean.valueOf(true));
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.burn_chat_session_list);
        if (this.mActionBar != null) {
            this.mActionBar.setTitle(R.string.safe_chat_model);
        }
        SessionFragment sessionFragment = SessionFragmentFactory.create();
        sessionFragment.setEmptyView(R.layout.fragment_im_list_burn_chat_empty, new EmptyViewCallback() {
            public void onEmptyViewBind(View emptyView) {
                if (emptyView != null) {
                    View infoBtn = emptyView.findViewById(R.id.burn_chat_list_empty_info_btn);
                    // 0 and 8 are View.VISIBLE and View.GONE; the info button shows only when
                    // AppUtils.isBurnChatInfoEnabled returns true.
                    infoBtn.setVisibility(AppUtils.isBurnChatInfoEnabled() ? 0 : 8);
                    infoBtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Opens a fixed web page in the in-app web view with an empty title.
                            WebViewInterface.getInstance().openUrl(BurnChatSessionListActivity.this, "https://csmobile.alipay.com/detailSolution.htm?questionId=201602038159&token=YOUR_TOKEN&knowledgeType=3", "");
                        }
                    });
                    emptyView.findViewById(R.id.btn_create_burn_chat).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            BurnChatSessionListActivity.this.checkHasOrganization(new AsyncCallback() {
                                public void onDataReceived(Object data) {
                                    // A null answer counts as false through unboxOrDefault, so the
                                    // add-friends dialog appears.
                                    if (NumberUtils.unboxOrDefault((Boolean) data, false)) {
                                        Bundle chooseParams = new Bundle();
                                        // The chooser opens in choose_mode 1; when the user picks,
                                        // the attached ChoosePeopleFromContactLogic starts the
                                        // chat.
                                        chooseParams.putInt("choose_mode", 1);
                                        chooseParams.putString("title", BurnChatSessionListActivity.this.getString(R.string.create_burn_chat_conversation));
                                        chooseParams.putBoolean("hide_org_external", false);
                                        // The logic object travels inside the bundle as a
                                        // Serializable, so this activity keeps no reference to it.
                                        chooseParams.putSerializable("choose_people_from_contact_logic", new ChoosePeopleFromContactLogic("boss_create"));
                                        chooseParams.putBoolean("show_local_contact", false);
                                        ContactInterface.getInstance().openContactChooser(BurnChatSessionListActivity.this, chooseParams);
                                        return;
                                    }
                                    DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(BurnChatSessionListActivity.this);
                                    builder.setMessage(BurnChatSessionListActivity.this.getString(R.string.dt_im_secret_chat_add_friends_tips));
                                    builder.setNegativeButton(BurnChatSessionListActivity.this.getString(R.string.cancel), null);
                                    // The positive button gets the same
                                    // BurnChatSessionListActivity$5 handler as the menu path.
                                    builder.setPositiveButton(BurnChatSessionListActivity.this.getString(R.string.and_add_friend), new BurnChatSessionListActivity$5(BurnChatSessionListActivity.this));
                                    builder.setCancelable(true);
                                    builder.show();
                                }

                                public void onProgress(Object object, int progress) {
                                }

                                // This builds the same bundle as the success branch, but
                                // checkHasOrganization never calls onException, because it turns
                                // query errors into true.
                                public void onException(String code, String reason) {
                                    Bundle chooseParams = new Bundle();
                                    chooseParams.putInt("choose_mode", 1);
                                    chooseParams.putString("title", BurnChatSessionListActivity.this.getString(R.string.create_burn_chat_conversation));
                                    chooseParams.putBoolean("hide_org_external", false);
                                    chooseParams.putSerializable("choose_people_from_contact_logic", new ChoosePeopleFromContactLogic("boss_create"));
                                    chooseParams.putBoolean("show_local_contact", false);
                                    ContactInterface.getInstance().openContactChooser(BurnChatSessionListActivity.this, chooseParams);
                                }
                            });
                        }
                    });
                }
            }

            public void onEmptyViewUnbind() {
            }
        });
        // Keep only burn chat conversations (tag 4)
        sessionFragment.setConversationFilter(new IMInterface.ConversationFilter() {
            private static final long serialVersionUID = 6845073229060582642L;

            // Walks from the end so a removal does not shift indexes not yet visited; null entries
            // are dropped as well. Example: tags [4, 0, 4] become [4, 4].
            public void filter(List<Conversation> conversations) {
                if (conversations != null && conversations.size() > 0) {
                    for (int i = conversations.size() - 1; i >= 0; i--) {
                        Conversation c = conversations.get(i);
                        if (c == null || c.tag() != 4) {
                            conversations.remove(i);
                        }
                    }
                }
            }

            // Same rule for display wrappers: a wrapper whose mConversation is null, or whose tag
            // is not 4, is removed.
            public void filterDisplay(List<DingtalkConversation> conversations) {
                if (conversations != null && conversations.size() > 0) {
                    for (int i = conversations.size() - 1; i >= 0; i--) {
                        DingtalkConversation dc = conversations.get(i);
                        Conversation c = dc.mConversation;
                        if (c == null || c.tag() != 4) {
                            conversations.remove(i);
                        }
                    }
                }
            }
        });
        // Set on the fragment before it is added, so the value is in place when the fragment
        // starts.
        sessionFragment.pendingRefresh = true;
        getSupportFragmentManager().beginTransaction().add(R.id.root_view, sessionFragment).commit();
        // The null check stops this instance from registering a second receiver.
        if (this.screenOffReceiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
            // Integer.MAX_VALUE is the highest priority, putting this receiver ahead of others
            // when these actions are delivered in order.
            filter.setPriority(Integer.MAX_VALUE);
            this.screenOffReceiver = new BurnChatSessionListActivity$3(this);
            try {
                // Registration errors are only printed; the activity carries on.
                registerReceiver(this.screenOffReceiver, filter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // FLAG_SECURE
        getWindow().addFlags(8192);
    }

    protected void onDestroy() {
        if (this.screenOffReceiver != null) {
            // Unregisters before super.onDestroy runs.
            unregisterReceiver(this.screenOffReceiver);
        }
        super.onDestroy();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // Both items use show-as-action 2 (always), so they stay in the action bar.
        MenuItem menuBurnEnter = menu.add(0, 1, 0, R.string.action_create);
        menuBurnEnter.setIcon(IconLoader.getIconDrawable(R.string.icon_add));
        menuBurnEnter.setShowAsAction(2);
        MenuItem menuBurnSettingEnter = menu.add(0, 2, 0, R.string.chat_action_bar_title_setting);
        menuBurnSettingEnter.setIcon(IconLoader.getIconDrawable(R.string.icon_more));
        menuBurnSettingEnter.setShowAsAction(2);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 1:
                // The click is tracked before the organization check starts.
                CallbackProxyFactory.getTracker().ctrlClicked("chat_bathhouse_list_create");
                checkHasOrganization(new AsyncCallback() {
                    public void onDataReceived(Object data) {
                        // Same decision as the empty-view button, but true here leads to
                        // IMInterface.startBurnChatCreate rather than to the contact chooser.
                        if (NumberUtils.unboxOrDefault((Boolean) data, false)) {
                            IMInterface.getInstance().startBurnChatCreate((Activity) BurnChatSessionListActivity.this, (Bundle) null);
                            return;
                        }
                        DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(BurnChatSessionListActivity.this);
                        builder.setMessage(BurnChatSessionListActivity.this.getString(R.string.dt_im_secret_chat_add_friends_tips));
                        builder.setNegativeButton(BurnChatSessionListActivity.this.getString(R.string.cancel), null);
                        builder.setPositiveButton(BurnChatSessionListActivity.this.getString(R.string.and_add_friend), new BurnChatSessionListActivity$5(BurnChatSessionListActivity.this));
                        builder.setCancelable(true);
                        builder.show();
                    }

                    public void onProgress(Object object, int progress) {
                    }

                    // As in the empty-view path, checkHasOrganization does not reach this branch.
                    public void onException(String code, String reason) {
                        IMInterface.getInstance().startBurnChatCreate((Activity) BurnChatSessionListActivity.this, (Bundle) null);
                    }
                });
                break;
            case 2:
                CallbackProxyFactory.getTracker().ctrlClicked("chat_bathhouse_set_click");
                ContactInterface.getInstance().openBurnChatSettings(this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs for the contact chooser after a pick: it reads choose_user_ids from the result intent
     * and starts a burn chat with the first id. It keeps the last BurnChatContext so that a later
     * pick or onDestroy can release it. mStatisticsFrom, which the list screen sets to
     * boss_create, is passed along to the creator.
     */
    public static class ChoosePeopleFromContactLogic implements ActivityLogicInjecter {
        private static final long serialVersionUID = 7447316654657726196L;
        private BurnChatContext mCreateBurnChatContext;
        private String mStatisticsFrom;

        public ChoosePeopleFromContactLogic(String statisticFrom) {
            this.mStatisticsFrom = statisticFrom;
        }

        /**
         * Acts only when the activity is a DingtalkBaseActivity and the first param is an Intent;
         * anything else, including null or empty params, is ignored.
         */
        public void doLogic(Activity activity, Object[] params) {
            if (activity instanceof DingtalkBaseActivity && params != null && params.length != 0
                    && params[0] instanceof Intent) {
                Intent intent = (Intent) params[0];
                DingtalkBaseActivity dingtalkActivity = (DingtalkBaseActivity) activity;
                long[] uids = intent.getLongArrayExtra("choose_user_ids");
                // A null or empty pick list does nothing and leaves any earlier context in place.
                if (uids != null && uids.length > 0) {
                    // Releases the context from an earlier pick before a new one is created.
                    if (this.mCreateBurnChatContext != null) {
                        this.mCreateBurnChatContext.release();
                        this.mCreateBurnChatContext = null;
                    }
                    // The returned instance is discarded; creation goes through the static
                    // createForUser.
                    BurnChatCreator.getInstance();
                    // Start a burn chat with the first chosen user
                    this.mCreateBurnChatContext = BurnChatCreator.createForUser(dingtalkActivity, uids[0], this.mStatisticsFrom, new BurnChatContext.BurnChatCallback() {
                        public void onSuccess() {
                        }

                        public void onException(String code, String reason) {
                            AppUtils.showError(code, reason);
                        }
                    }, false);
                }
            }
        }

        /**
         * Releases the context left by the last pick, if any.
         */
        public void onDestroy() {
            if (this.mCreateBurnChatContext != null) {
                this.mCreateBurnChatContext.release();
                this.mCreateBurnChatContext = null;
            }
        }
    }
}
