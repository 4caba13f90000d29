/*
 * Shows the anchors of a group conversation and lets the user add or remove them. onCreate takes
 * the conversation from the intent or fetches it by cid, and loadAnchors then puts in a fresh
 * adapter and asks the live service for the anchors. Replies go into the adapter through
 * addAnchors, which skips ids already present and puts the group owner first. Adding goes through
 * the contact chooser: ChooseAnchorLogic sends the picked users to the server and announces the
 * returned list in a local broadcast, which the receiver here passes back into addAnchors.
 * Long-pressing a row offers a delete that calls delAnchors, and the row is removed on success.
 * Loading, adding and deleting all do nothing while conversation is null.
 */
package com.alibaba.android.dingtalk.live.ui.anchor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.live.rpc.model.AnchorObject;
import com.alibaba.android.dingtalk.live.rpc.model.ListAnchorReqObject;
import com.alibaba.android.dingtalk.live.rpc.model.ListAnchorRspObject;
import com.alibaba.android.dingtalk.userbase.ContactChooseRequest;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkbase.utils.ActivityLogicInjecter;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDAlertDialog;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import com.alibaba.android.rimet.R;
import unnamed.AppContextHolder;
import unnamed.AppUtils;
import unnamed.CallbackProxyFactory;
import unnamed.IconFontDrawable;
import unnamed.IntentUtils;
import unnamed.LiveApi;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.Logger4;
import unnamed.ResourceUtils;
import unnamed.AppStringUtils;

public class GroupAnchorListActivity extends DingtalkBaseActivity implements AdapterView.OnItemLongClickListener {
    /**
     * Null until it is passed in the intent or returned by getConversation. The adapter reads it
     * to find the owner, and every server call takes the conversation id from it.
     */
    Conversation      conversation;
    /**
     * Replaced by a new, empty adapter on each loadAnchors call that has a conversation, and null
     * before that, so the receiver and the menu check it first.
     */
    AnchorListAdapter adapter;
    private LayoutInflater inflater;
    private ListView listView;

    /**
     * Receives the anchors that ChooseAnchorLogic reports after the server accepts an add. Any
     * exception while reading or casting the extra is logged, and that broadcast is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("intent_action_group_anchor_added".equals(action)) {
                try {
                    List<AnchorObject> loadAnchors = (List<AnchorObject>) IntentUtils.getSerializableExtra(intent, "intent_key_group_anchors");
                    // Anchors that arrive before loadAnchors has created an adapter are dropped.
                    if (GroupAnchorListActivity.this.adapter != null) {
                        GroupAnchorListActivity.this.adapter.addAnchors(loadAnchors);
                    }
                } catch (Exception e) {
                    Logger4.log("live", null, AppStringUtils.concat(new String[]{"Error", e.getMessage()}));
                }
            }
        }
    };

    /**
     * Holds the anchors in display order, with the owner first and at most one entry per id.
     */
    final class AnchorListAdapter extends BaseAdapter {
        List<AnchorObject> anchors = new ArrayList();

        final void addAnchors(List<AnchorObject> anchorList) {
            // When no conversation is known yet, ownerId keeps its default of 0.
            long ownerId = 0;
            boolean add = false;
            if (GroupAnchorListActivity.this.conversation != null) {
                ownerId = GroupAnchorListActivity.this.conversation.getOwnerId();
            }
            if (anchorList != null && !anchorList.isEmpty()) {
                for (AnchorObject anchorObject : anchorList) {
                    if (anchorObject != null) {
                        boolean contains = false;
                        if (anchorObject != null) {
                            // Linear scan for the same id. New entries join this.anchors at once,
                            // so an id repeated within one batch is also skipped.
                            for (AnchorObject anchor : this.anchors) {
                                if (anchor != null && anchor.id == anchorObject.id) {
                                    contains = true;
                                    break;
                                }
                            }
                        }
                        if (!contains) {
                            // The group owner stays on top, everyone else goes right after it.
                            if (ownerId == anchorObject.id) {
                                this.anchors.add(0, anchorObject);
                            } else {
                                // Math.min keeps the index valid for a short list. With an empty
                                // list B goes to index 0. With [owner, A], B goes to index 1,
                                // giving [owner, B, A], so a later arrival sits before earlier
                                // ones. With [A] and no owner yet, B goes to index 1, giving [A,
                                // B].
                                this.anchors.add(Math.min(1, this.anchors.size()), anchorObject);
                            }
                            add = true;
                        }
                    }
                }
            }
            // The list is refreshed only when at least one new anchor was inserted.
            if (add) {
                notifyDataSetChanged();
            }
        }

        public final int getCount() {
            return this.anchors == null ? 0 : this.anchors.size();
        }

        public final Object getItem(int position) {
            // An out-of-range position gives null instead of throwing. getView and the menu code
            // both skip non-anchor results.
            return position >= 0 && position < this.anchors.size() ? this.anchors.get(position) : null;
        }

        /**
         * The position doubles as the row id, since anchors have no stable row ids here.
         */
        public final long getItemId(int position) {
            return (long) position;
        }

        /**
         * A recycled row brings its ViewHolder in the tag, so the child views are looked up only
         * once, when the row is inflated.
         */
        public final View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                view = GroupAnchorListActivity.this.inflater.inflate(R.layout.layout_item_group_anchor, viewGroup, false);
                viewHolder = new ViewHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            if (viewHolder != null) {
                AnchorObject anchorObject = (AnchorObject) getItem(position);
                if (anchorObject != null) {
                    long uid = anchorObject.id;
                    // The profile is looked up by uid on every bind. When none is found, the name
                    // and avatar are cleared so a recycled row does not keep another user's.
                    UserProfileObject profile = ContactInterface.getInstance().getUserProfile(uid);
                    if (profile != null) {
                        viewHolder.nameView.setText(profile.nick);
                        viewHolder.avatarView.showAvatar(profile.nick, profile.avatarMediaId, null);
                    } else {
                        viewHolder.nameView.setText("");
                        viewHolder.avatarView.showAvatar("", null, null);
                    }
                        // The owner's row is disabled, hides the divider and shows the owner
                        // label. Every other row must reset all three, because it may be a
                        // recycled owner row. Here 8 is View.GONE and 0 is View.VISIBLE.
                        if (!(GroupAnchorListActivity.this.conversation == null || uid != GroupAnchorListActivity.this.conversation.getOwnerId())) {
                            viewHolder.itemView.setEnabled(false);
                            viewHolder.dividerView.setVisibility(8);
                            viewHolder.identityView.setVisibility(0);
                            viewHolder.identityView.setText(R.string.and_conversation_owner);
                            return view;
                        }
                        viewHolder.itemView.setEnabled(true);
                        viewHolder.identityView.setVisibility(8);
                        viewHolder.dividerView.setVisibility(0);
                }
            }
            return view;
        }
    }

    /**
     * Carries the conversation id into the contact chooser, and its doLogic runs with the
     * chooser's result to start the add request.
     */
    static class ChooseAnchorLogic implements ActivityLogicInjecter {
        private static final long serialVersionUID = 5975109976757549309L;
        private String mCid;

        public void onDestroy() {
        }

        ChooseAnchorLogic(String cid) {
            this.mCid = cid;
        }

        /**
         * Closes the given activity first. If the first object is an Intent, it turns each
         * non-null chosen identity into an AnchorObject that carries only the uid.
         */
        public void doLogic(Activity activity, Object[] objects) {
            if (activity != null) {
                activity.finish();
            }
            if (objects != null && objects.length > 0) {
                Object obj = objects[0];
                if (obj instanceof Intent) {
                    List userIdentities = ((Intent) obj).getParcelableArrayListExtra("choose_user_identities");
                    if (userIdentities != null) {
                        List anchors = new ArrayList(userIdentities.size());
                        Iterator it = userIdentities.iterator();
                        while (it.hasNext()) {
                            UserIdentityObject userIdentityObject = (UserIdentityObject) it.next();
                            if (userIdentityObject != null) {
                                AnchorObject anchorObject = new AnchorObject();
                                anchorObject.id = userIdentityObject.uid;
                                anchors.add(anchorObject);
                            }
                        }
                        // If the chooser returns no users, handleAddAnchor returns without sending
                        // a request.
                        handleAddAnchor(anchors);
                    }
                }
            }
        }

        private void handleAddAnchor(List<AnchorObject> list) {
            if (list != null && !list.isEmpty()) {
                // The callback holds no activity. It reports success by a local broadcast, so any
                // GroupAnchorListActivity registered at that moment updates its list.
                LiveApi.getInstance().addAnchors(this.mCid, list, new Callback() {
                    public final void onProgress(Object data, int progress) {
                    }

                    public final void onSuccess(Object obj) {
                        List addedAnchors = (List) obj;
                        // The list from the server's reply is broadcast, not the list that was
                        // sent.
                        Intent intent = new Intent("intent_action_group_anchor_added").putExtra("intent_key_group_anchors", (Serializable) addedAnchors);
                        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
                    }

                    public final void onException(String code, String reason) {
                        Logger4.log("live", null, AppStringUtils.concat(new String[]{"Failed addAnchors, error code=", code, ", reason=" + reason}));
                        // Each known error code maps to its own toast. Any other code falls back
                        // to showError with the server's code and reason.
                        if (TextUtils.equals("1000", code)) {
                            AppUtils.showToast(R.string.dt_live_error_no_permission);
                        } else if (TextUtils.equals("1003", code)) {
                            AppUtils.showToast(R.string.and_wukong_error_param_error);
                        } else if (TextUtils.equals("1004", code)) {
                            AppUtils.showToast(R.string.dt_lv_error_no_authentication);
                        } else if (TextUtils.equals("1006", code)) {
                            AppUtils.showToast(R.string.dt_lv_add_anchor_failed_by_exceeded);
                        } else if (TextUtils.equals("1007", code)) {
                            AppUtils.showToast(R.string.dt_lv_add_anchor_failed_by_no_group_member);
                        } else {
                            AppUtils.showError(code, reason);
                        }
                    }
                });
            }
        }
    }

    /**
     * Caches the child views of one row, found once when the row is inflated.
     */
    final class ViewHolder {
        View          dividerView;
        TextView      identityView;
        TextView      nameView;
        AvatarImageView avatarView;
        View          itemView;

        ViewHolder(View view) {
            this.itemView = view;
            this.nameView = (TextView) view.findViewById(R.id.tv_name);
            this.identityView = (TextView) view.findViewById(R.id.tv_identity);
            this.avatarView = (AvatarImageView) view.findViewById(R.id.iv_avatar);
            this.dividerView = view.findViewById(R.id.divider);
        }
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_group_anchor_list);
        String cid = IntentUtils.getStringExtra(getIntent(), "cid");
        this.conversation = (Conversation) IntentUtils.getSerializableExtra(getIntent(), "conversation");
        // The screen needs a conversation or a non-empty cid and closes at once with neither.
        if (this.conversation == null && TextUtils.isEmpty(cid)) {
            finish();
            return;
        }
        this.inflater = LayoutInflater.from(this);
        this.listView = (ListView) findViewById(R.id.list);
        // Long presses on rows go to onItemLongClick, which offers the delete.
        this.listView.setOnItemLongClickListener(this);
        loadAnchors();
        // A conversation passed in the intent is used directly. With only a cid it is fetched
        // after the list exists, and the callback calls loadAnchors once it arrives (the call
        // above does nothing in that case), whether the answer comes at once or later.
        if (this.conversation == null && !TextUtils.isEmpty(cid)) {
            IMEngine.getIMService(ConversationService.class).getConversation(CallbackProxyFactory.getInstance().newCallback(new GroupAnchorListActivity$2(this), Callback.class, this), cid);
        }
        // Listens for added anchors for as long as the screen exists, and onDestroy unregisters
        // it.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.receiver, new IntentFilter("intent_action_group_anchor_added"));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        IconFontDrawable iconFontDrawable = new IconFontDrawable(getString(R.string.icon_add), ResourceUtils.getColor(R.color.ui_common_theme_icon_bg_color));
        int size = AppUtils.dp2px(this, 24.0f);
        iconFontDrawable.intrinsicWidth = size;
        iconFontDrawable.intrinsicHeight = size;
        // Item id 1 is the id that onOptionsItemSelected matches. setShowAsAction(2) is
        // MenuItem.SHOW_AS_ACTION_ALWAYS, so the 24dp add icon always stays in the action bar.
        MenuItem add = menu.add(0, 1, 0, R.string.dt_lv_add_group_anchor);
        add.setIcon(iconFontDrawable);
        add.setShowAsAction(2);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case 1:
                // With no conversation the tap is still consumed, and nothing opens.
                if (this.conversation != null) {
                    // Each anchor in the adapter becomes an identity carrying only its uid, passed
                    // to the chooser as the already selected users.
                    ArrayList<UserIdentityObject> arrayList = new ArrayList<UserIdentityObject>();
                    if (this.adapter != null) {
                        int count = this.adapter.getCount();
                        for (int i = 0; i < count; i++) {
                            Object item = this.adapter.getItem(i);
                            if (item instanceof AnchorObject) {
                                UserIdentityObject userIdentityObject = new UserIdentityObject();
                                userIdentityObject.uid = ((AnchorObject) item).id;
                                arrayList.add(userIdentityObject);
                            }
                        }
                    }
                    String conversationId = this.conversation.conversationId();
                    // The chooser lists group members, allows up to 20 choices and locks the
                    // preselected users. ChooseAnchorLogic, keyed by the conversation id, handles
                    // what the user picks.
                    ContactChooseRequest.Builder builder = new ContactChooseRequest.Builder().setMaxCount(20).setSingleChoice(false).setShowGroupMembers(true).setLockSelected(true).setTitle(this.conversation.title()).setSelectedUsers(arrayList).setConversationId(conversationId);
                    builder.request.mConversationTitle = this.conversation.title();
                    ContactInterface.getInstance().chooseContacts(this, builder.setChooseMode(0).setLogicInjecter(new ChooseAnchorLogic(conversationId)).request);
                }
                return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.receiver);
        super.onDestroy();
    }

    /**
     * Does nothing without a conversation. Each call replaces the adapter with an empty one, so
     * index is getCount() of that new adapter, which is 0, and the whole list is asked for in one
     * page of up to 100000.
     */
    final void loadAnchors() {
        if (this.conversation != null) {
            this.adapter = new AnchorListAdapter();
            this.listView.setAdapter(this.adapter);
            ListAnchorReqObject listAnchorReqObject = new ListAnchorReqObject();
            listAnchorReqObject.cid = this.conversation.conversationId();
            listAnchorReqObject.count = 100000;
            listAnchorReqObject.index = this.adapter.getCount();
            // The loading dialog is closed in both callback branches.
            showLoadingDialog();
            LiveApi.getInstance().listAnchors(listAnchorReqObject, new Callback() {
                public final void onProgress(Object data, int progress) {
                }

                public final void onSuccess(Object obj) {
                    ListAnchorRspObject listAnchorRspObject = (ListAnchorRspObject) obj;
                    GroupAnchorListActivity.this.dismissLoadingDialog();
                    if (listAnchorRspObject != null) {
                        // The reply goes through addAnchors, so the owner lands at the top and
                        // duplicate ids are skipped.
                        GroupAnchorListActivity.this.adapter.addAnchors(listAnchorRspObject.anchors);
                    }
                }

                // A failure is only logged, and the list stays empty.
                public final void onException(String code, String reason) {
                    GroupAnchorListActivity.this.dismissLoadingDialog();
                    Logger4.log("live", null, AppStringUtils.concat(new String[]{"Failed listAnchors, error code=", code, ", reason=" + reason}));
                }
            });
        }
    }

    /**
     * Sends a one-element uid list. GroupAnchorListActivity$4 removes the row on success and
     * closes the loading dialog in either case.
     */
    private void deleteAnchor(long uid) {
        if (this.conversation != null) {
            ArrayList<Long> uids = new ArrayList<>();
            uids.add(Long.valueOf(uid));
            showLoadingDialog();
            LiveApi.getInstance().delAnchors(this.conversation.conversationId(), uids, new GroupAnchorListActivity$4(this, uid));
        }
    }

    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapterView == null || adapterView.getAdapter() == null) {
            return false;
        }
        // The item is taken from the view's own adapter, so non-anchor items end the handling
        // here.
        Object item = adapterView.getAdapter().getItem(position);
        if (!(item instanceof AnchorObject)) {
            return false;
        }
        final long uid = ((AnchorObject) item).id;
        // The owner's row gets no menu. Returning false leaves that long press unhandled.
        if (this.conversation == null || this.conversation.getOwnerId() != uid) {
            new DDAlertDialog.Builder(this).setItems(new String[]{getString(R.string.and_chat_menu_delete)}, new DialogInterface.OnClickListener() {
                public final void onClick(DialogInterface dialogInterface, int which) {
                    // The dialog has a single item, so any click means delete.
                    dialogInterface.dismiss();
                    GroupAnchorListActivity.this.deleteAnchor(uid);
                }
            }).create().show();
            return true;
        }
        return false;
    }
}
