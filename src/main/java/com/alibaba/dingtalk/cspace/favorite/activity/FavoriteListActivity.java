/*
 * Hosts the favorites list fragment. When launched with the "show_me_chat" extra, it also shows a
 * search bar, a one-time guide tooltip and a menu entry that opens the user's own chat. Two local
 * broadcast receivers are registered in onCreate and unregistered in onDestroy: a delete broadcast
 * reloads the list, and a send broadcast caches content, account and target conversations, then
 * opens a picker. A picked message list or space is returned to the caller as RESULT_OK before the
 * screen finishes.
 */
package com.alibaba.dingtalk.cspace.favorite.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.dingtalk.cspace.favorite.fragment.FavoriteListFragment;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.utils.CommonUtils;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppUtils;
import unnamed.UserAccountManager;
import unnamed.AppContextHolder;
import unnamed.CSpaceLogger;
import unnamed.IconLoader;
import unnamed.MainHandler;
import unnamed.PreferenceStore;
import unnamed.SendContentCache;
import unnamed.R;
import unnamed.AppStringUtils;
import unnamed.ToolTipBuilder;

public class FavoriteListActivity extends FavoriteListBaseActivity {
    ToolTipBuilder guide;
    FavoriteListFragment listFragment;
    private BroadcastReceiver refreshReceiver;
    private BroadcastReceiver sendReceiver;
    private boolean showMyChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        hostActivity = this;
        preSetContentView();
        setContentView(R.layout.activity_space_blank);
        mActionBar.setTitle(getString(R.string.favorite_list_title));
        if (getIntent() != null) {
            // Defaults to false, which keeps search as a menu icon instead of the in-layout search
            // bar.
            this.showMyChat = getIntent().getBooleanExtra("show_me_chat", false);
        }
        if (this.showMyChat) {
            hideToolbarDivide();
            findViewById(R.id.view_search_container).setVisibility(0);
            View search = findViewById(R.id.view_search);
            search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FavoriteListActivity.this.openSearch();
                }
            });
            final View anchor = findViewById(R.id.view_search_anchor);
            // Show the "my chat" guide once; dismissing it marks it as shown.
            if (anchor != null && !PreferenceStore.getBoolean("pre_key_favorite_my_chat_showed", false)) {
                // After the 500 ms delay, the activity may already be finishing, so run re-checks
                // that it is alive before building the tooltip.
                MainHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dex2jar1.b(dex2jar1.a() ? 1 : 0);
                        if (AppUtils.isAlive(FavoriteListActivity.this)) {
                            ToolTipBuilder builder = ToolTipBuilder.create(FavoriteListActivity.this).setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                    PreferenceStore.putBoolean("pre_key_favorite_my_chat_showed", true);
                                }
                            });
                            builder.tipText = FavoriteListActivity.this.getString(R.string.dt_space_me_chat_tips);
                            // Kept in a field so the my-chat menu action can dismiss the guide.
                            FavoriteListActivity.this.guide = builder.setAnchor(anchor).setGravity(5).build();
                            // A failure to show the guide is logged and swallowed, so list setup
                            // continues.
                            try {
                                FavoriteListActivity.this.guide.show();
                            } catch (Exception e) {
                                CSpaceLogger.logInfo("[FavoriteList]showMyChatGuide failed: %s", CommonUtils.getStackMsg(e));
                            }
                        }
                    }
                }, 500);
            }
        }
        fragmentContainer = findViewById(R.id.fragment_container);
        listFragment = new FavoriteListFragment();
        Bundle args = new Bundle();
        // The selection mode from the base activity is passed to the fragment as an argument.
        args.putInt("favorite_selection", favoriteSelection);
        listFragment.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, listFragment);
        ft.commit();
        this.refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A reload happens only once the base activity's listController is set; earlier
                // broadcasts are dropped.
                if (intent != null && "favorite_action_delete".equals(intent.getAction()) && FavoriteListActivity.this.listController != null) {
                    FavoriteListActivity.this.listController.reload();
                }
            }
        };
        IntentFilter deleteIntentFilter = new IntentFilter();
        deleteIntentFilter.addAction("favorite_action_delete");
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).registerReceiver(this.refreshReceiver, deleteIntentFilter);
        this.sendReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null && "favorite_action_send_2_im".equals(intent.getAction())) {
                    // Content and account name are stored even when their extras are absent. The
                    // conversation list is stored only when present, and the content type defaults
                    // to 1.
                    SendContentCache.getInstance().putString("favorite_send_content_cache", intent.getStringExtra("send_content"));
                    SendContentCache.getInstance().putString("favorite_send_account_name_cache", intent.getStringExtra("send_account"));
                    if (intent.getExtras() != null && intent.getExtras().getParcelableArrayList("fav_send_conversation_list") != null) {
                        SendContentCache.getInstance().putConversationList(intent.getExtras().getParcelableArrayList("fav_send_conversation_list"));
                    }
                    FavoriteListActivity.this.openPicker(intent.getIntExtra("send_content_type", 1), true, true);
                }
            }
        };
        IntentFilter sendIntentFilter = new IntentFilter();
        sendIntentFilter.addAction("favorite_action_send_2_im");
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).registerReceiver(this.sendReceiver, sendIntentFilter);
    }

    @Override
    protected void onDestroy() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onDestroy();
        // Unregistration goes through the same application-context LocalBroadcastManager that
        // registered both receivers in onCreate.
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(this.refreshReceiver);
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).unregisterReceiver(this.sendReceiver);
        // The IM pick mode is reset to 0 when this screen goes away.
        IMInterface.getInstance().setPickMode(0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        // Extra items appear only when orgId is positive and spaceId is non-empty. In my-chat
        // mode, the my-chat text item (id 2) replaces the search icon (id 1), because the search
        // bar takes over search; 2 is SHOW_AS_ACTION_ALWAYS.
        if (orgId > 0 && !TextUtils.isEmpty(spaceId)) {
            if (this.showMyChat) {
                MenuItem item = menu.add(0, 2, 0, R.string.dt_space_me_chat_name);
                item.setShowAsAction(2);
            } else {
                MenuItem item2 = menu.add(0, 1, 0, R.string.search);
                item2.setIcon(IconLoader.getIconDrawable(R.string.icon_search));
                item2.setShowAsAction(2);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        switch (item.getItemId()) {
            case 1:
                openSearch();
                break;
            case 2:
                // The guide is closed first, if it was built, so it does not stay over the
                // conversation that opens next.
                if (this.guide != null) {
                    this.guide.dismiss();
                }
                // The "my chat" conversation id is "<uid>:<uid>".
                String selfId = String.valueOf(UserAccountManager.getInstance().getUid());
                IMInterface.getInstance().openConversation(this, AppStringUtils.concat(new String[]{selfId, ":", selfId}), false);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void openSearch() {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        Navigator navigator = (Navigator) Doraemon.getArtifact("NAVIGATOR");
        // The intent rewriter adds space id, selection mode and conversation model, so the search
        // page works in the same context as this list.
        navigator.from(this).to("https://qr.example/favorite/search.html", getPackageName(), new IntentRewriter() {
            @Override
            public Intent onIntentRewrite(Intent targetIntent) {
                dex2jar1.b(dex2jar1.a() ? 1 : 0);
                targetIntent.putExtra("space_id", FavoriteListActivity.this.spaceId);
                targetIntent.putExtra("favorite_selection", FavoriteListActivity.this.favoriteSelection);
                targetIntent.putExtra("conversation_model", FavoriteListActivity.this.conversationModel);
                return targetIntent;
            }
        });
    }

    @Override
    protected final void onMessagesPicked(List<IMInterface.SendMessageObject> sendMessageObjects) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onMessagesPicked(sendMessageObjects);
        if (sendMessageObjects != null) {
            ArrayList<IMInterface.SendMessageObject> sendMessageObjectList = new ArrayList();
            // The picked objects are copied because putParcelableArrayListExtra needs an
            // ArrayList; -1 is RESULT_OK.
            sendMessageObjectList.addAll(sendMessageObjects);
            Intent resultIntent = new Intent();
            resultIntent.putParcelableArrayListExtra("key_send_custom_msg", sendMessageObjectList);
            setResult(-1, resultIntent);
        }
        // The screen finishes even for a null list, in which case no result is set.
        finish();
    }

    @Override
    protected final void onSpacePicked(SpaceDo spaceDo) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onSpacePicked(spaceDo);
        // A non-null space is returned as a Serializable under "file_space"; a null space finishes
        // the screen without setting a result.
        if (spaceDo != null) {
            Intent resultIntent = new Intent();
            Bundle resultData = new Bundle();
            resultData.putSerializable("file_space", spaceDo);
            resultIntent.putExtras(resultData);
            setResult(-1, resultIntent);
        }
        finish();
    }
}
