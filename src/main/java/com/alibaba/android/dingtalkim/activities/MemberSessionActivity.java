package com.alibaba.android.dingtalkim.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.fragments.SessionFragment;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.CallbackProxyFactory;
import unnamed.ConversationFilters;
import unnamed.ConversationIds;
import com.alibaba.android.rimet.R;
import unnamed.SessionFragmentFactory;

/**
 * Session list for the business tags passed in "intent_key_biz_tag". The toolbar opens
 * conversation settings and the member index page.
 */
public class MemberSessionActivity extends IMBaseActivity {
    // menu item ids
    private final int settingsMenuId = 2;
    /**
     * Both ids must stay final with constant initializers, because onOptionsItemSelected uses them
     * as case labels. They must also differ from each other and from android.R.id.home.
     */
    private final int memberIndexMenuId = 3;
    private SessionFragment sessionFragment;
    /**
     * Filled once from the intent in onCreate and read by the filters below. If the extra is
     * missing or empty, the list stays empty and every conversation fails the tag check.
     */
    List<Long> bizTags = new ArrayList<Long>();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        CallbackProxyFactory.getInstance().ctrlClicked(null, "retail_im_click", null);
        setContentView(R.layout.layout_category_session_list);
        String title = null;
        if (getIntent() != null) {
            title = getIntent().getStringExtra("intent_key_biz_title");
            long[] tagArrays = getIntent().getLongArrayExtra("intent_key_biz_tag");
            if (tagArrays != null && tagArrays.length > 0) {
                for (long tag : tagArrays) {
                    bizTags.add(tag);
                }
            }
        }
        // The title is replaced only when the intent supplies a non-empty one; otherwise the
        // default title stays.
        if (mActionBar != null && !TextUtils.isEmpty(title)) {
            mActionBar.setTitle(title);
        }
        sessionFragment = SessionFragmentFactory.create();
        sessionFragment.setEmptyView(R.layout.fragment_member_session_empty, null);

        // The switch is read here and again after the fragment is added. The V3 path sets
        // lastRefreshTime and the other path marks the fragment initialized; never both.
        if (IMEngine.getSwitchProxy().loadConversationsUseV3()) {
            sessionFragment.lastRefreshTime = 411801009L;
            // Keeps a conversation only if it is non-null, of type 3, tagged with one of bizTags
            // and has at least one unread message. All others are removed in place. Example: with
            // bizTags [5], entries (type 3, tag 5, 2 unread) and (type 3, tag 5, 0 unread) leave
            // only the first.
            sessionFragment.setConversationFilter(new IMInterface.ConversationFilter() {
                @Override
                public void filter(List<Conversation> origin) {
                    if (origin != null && origin.size() > 0) {
                        Iterator<Conversation> iterator = origin.iterator();
                        while (true) {
                            Conversation converstaion;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    return;
                                }
                                converstaion = iterator.next();
                                if (converstaion == null || converstaion.type() != 3) {
                                    break;
                                }
                                if (!MemberSessionActivity.this.bizTags.contains(converstaion.tag())) {
                                    break;
                                }
                                if (converstaion.unreadMessageCount() <= 0) {
                                    iterator.remove();
                                }
                            }

                            iterator.remove();
                        }
                    }
                }

                @Override
                public void filterDisplay(List<DingtalkConversation> conversations) {
                    if (conversations != null && conversations.size() > 0) {
                        Iterator<DingtalkConversation> iterator = conversations.iterator();

                        while (true) {
                            DingtalkConversation converstaion;
                            Conversation conversation;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    return;
                                }
                                converstaion = iterator.next();
                                if (converstaion != null) {
                                    conversation = converstaion.mConversation;
                                    break;
                                }
                                iterator.remove();
                            }

                            if (conversation.type() != 3) {
                                iterator.remove();
                            } else if (!MemberSessionActivity.this.bizTags.contains(conversation.tag())) {
                                iterator.remove();
                            } else if (conversation.unreadMessageCount() <= 0) {
                                iterator.remove();
                            }
                        }
                    }
                }
            });
        } else {
            sessionFragment.initialized = true;
            sessionFragment.setConversationFilter(new IMInterface.ConversationFilter() {
                @Override
                public void filter(List<Conversation> origin) {
                    if (origin != null && origin.size() > 0) {
                        Iterator<Conversation> iterator = origin.iterator();
                        while (true) {
                            Conversation converstaion;
                            Conversation conversation;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    return;
                                }
                                converstaion = iterator.next();
                                if (converstaion == null) {
                                    break;
                                }

                                conversation = converstaion;
                                if (converstaion.type() == 3) {
                                    if (!MemberSessionActivity.this.bizTags.contains(conversation.tag())) {
                                        break;
                                    }

                                    if (conversation.unreadMessageCount() <= 0) {
                                        iterator.remove();
                                    }
                                } else {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }

                @Override
                public void filterDisplay(List<DingtalkConversation> conversations) {
                    if (conversations != null && conversations.size() > 0) {
                        Iterator<DingtalkConversation> iterator = conversations.iterator();
                        while (true) {
                            DingtalkConversation converstaion;
                            Conversation conversation;
                            while (true) {
                                if (!iterator.hasNext()) {
                                    return;
                                }
                                converstaion = iterator.next();
                                if (converstaion != null) {
                                    conversation = converstaion.mConversation;
                                    if (conversation.type() == 3) {
                                        if (!MemberSessionActivity.this.bizTags.contains(conversation.tag())) {
                                            break;
                                        }

                                        if (conversation.unreadMessageCount() <= 0) {
                                            iterator.remove();
                                        }

                                        continue;
                                    }
                                }

                                iterator.remove();
                            }
                        }
                    }
                }
            });
        }

        // Everything configured on sessionFragment above must be done before this line, so the
        // fragment is fully set up when it is attached to root_view.
        getSupportFragmentManager().beginTransaction().add(R.id.root_view, sessionFragment).commit();

        // Runs on the V3 path only. It loads the conversation whose id comes from ConversationIds
        // and, when ConversationFilters supports it, asks it to check for updated config. An empty
        // id skips this, and progress and failures are ignored.
        if (IMEngine.getSwitchProxy().loadConversationsUseV3()) {
            String tid = ConversationIds.getConversationId();
            if (!TextUtils.isEmpty(tid)) {
                Callback conversationCallback = (Callback) CallbackProxyFactory.create(new Callback() {
                    @Override
                    public void onSuccess(Object data) {
                        Conversation result = (Conversation) data;
                        if (result != null) {
                            if (ConversationFilters.isSupported(result)) {
                                result.checkUpdateConfigInfo();
                            }
                        }
                    }

                    @Override
                    public void onProgress(Object data, int progress) {
                    }

                    @Override
                    public void onException(String code, String reason) {
                    }
                }, (Class) Callback.class, (Context) this);
                IMEngine.getIMService(ConversationService.class).getConversation(conversationCallback, tid);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Group 0 / order 0 versus group 1 / order 1 puts the member index icon before settings.
        // Its title is empty, so only its icon identifies it.
        MenuItem menuSettingsMemberMenu = menu.add(0, memberIndexMenuId, 0, "");
        menuSettingsMemberMenu.setIcon(R.drawable.ic_actbar_member_index);
        menuSettingsMemberMenu.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        MenuItem menuSettings = menu.add(1, settingsMenuId, 1, R.string.title_activity_settings);
        menuSettings.setIcon(R.drawable.actbar_icon_emotion_settings);
        menuSettings.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Every branch falls through to super.onOptionsItemSelected, and its result is returned,
        // even after home has finished the activity.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case settingsMenuId:
                // The settings screen gets the id from ConversationIds, not from the intent.
                IMInterface.getInterfaceImpl().openConversationSettings(this, ConversationIds.getConversationId());

                break;
            case memberIndexMenuId:
                // The host follows the contact environment. ENV_PRE and the value 0 each pick
                // their own host; any other value keeps the first one.
                String url = "https://portal.example/memberManage/index";
                if (ContactInterface.getInterfaceImpl().getEnvironment() == ContactInterface.ENV_PRE) {
                    url = "https://pre-portal.example/memberManage/index";
                } else if (ContactInterface.getInterfaceImpl().getEnvironment() == 0) {
                    url = "http://portal.daily.example/memberManage/index";
                }
                Bundle bundle = new Bundle();
                bundle.putString("url", url);
                LightAppRuntimeReverseInterface.getInterfaceImpl().navToCommonWebView(this, bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
