/*
 * Shows the recipients chosen for forwarding a message, passed in the
 * "intent_key_message_recipients" extra. The user can remove entries and then confirm. onCreate
 * drops null entries and reorders the rest so that all non-group recipients come before group
 * conversations. It finishes if the extra is missing or empty. RecipientsAdapter renders the
 * shared recipients list, using each item's type ordinal as its view type, and its remove icons
 * shrink that list and refresh the count in the title. Choosing the confirm menu item sends the
 * remaining list as a local broadcast with action "action_message_forward_recipient_updated" and
 * closes the screen.
 */
package com.alibaba.android.dingtalkim.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;
import com.alibaba.android.dingtalkbase.widgets.views.MotionTrackListView;
import com.alibaba.android.dingtalkim.IMBaseActivity;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.eventbus.EventButler;
import com.pnf.dex2jar1;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConversationUtils;
import unnamed.AsyncCallback;
import com.alibaba.android.rimet.R;

public class MessageRecipientsSelectResultActivity extends IMBaseActivity {

    /**
     * A compile-time constant, so it can serve both as the menu item id and as a switch case
     * label.
     */
    private final int sureMenuId = 1;
    /**
     * Owned by the activity and shared with the adapter, whose remove icons modify it. Null when
     * onCreate found no recipients.
     */
    private List<MessageRecipientDataObject> recipients;
    private MotionTrackListView listView;
    private MessageRecipientsSelectResultActivity.RecipientsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_recipients_select);

        // 前置检查
        ArrayList<MessageRecipientDataObject> recipientsTmp = getIntent().getParcelableArrayListExtra("intent_key_message_recipients");
        boolean isInterfaceReady = true;
        if (recipientsTmp == null || recipientsTmp.isEmpty()) {
            isInterfaceReady = false;
        } else {
            recipients = new ArrayList<MessageRecipientDataObject>();
            List<MessageRecipientDataObject> contact = new ArrayList<MessageRecipientDataObject>();
            List<MessageRecipientDataObject> conversation = new ArrayList<MessageRecipientDataObject>();
            // Stable partition: the input [C1, G1, null, C2] becomes [C1, C2, G1], where G is
            // GROUP_CONVERSATION and any other type counts as a contact.
            for (MessageRecipientDataObject object : recipientsTmp) {
                if (object != null) {
                    if (object.getType() == MessageRecipientDataObject.MessageDataType.GROUP_CONVERSATION) {
                        conversation.add(object);
                    } else {
                        contact.add(object);
                    }
                }
            }
            recipients.addAll(contact);
            recipients.addAll(conversation);
        }

        if (isInterfaceReady) {
            listView = (MotionTrackListView) findViewById(R.id.list_view);
            listView.setDividerHeight(0);

            adapter = new MessageRecipientsSelectResultActivity.RecipientsAdapter();
            listView.setAdapter(adapter);

            // The title shows the recipient count as a string argument; the same format is
            // reapplied after each removal.
            setTitle(getString(R.string.dt_im_trans_to_multiple_select_result_title, String.valueOf(recipients.size())));
        } else {
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        MenuItem menuFinish = menu.add(0, sureMenuId, 0, R.string.sure);
        menuFinish.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        dex2jar1.b(dex2jar1.a() ? 1 : 0);
        switch (item.getItemId()) {
            case sureMenuId:
                Intent intent = new Intent("action_message_forward_recipient_updated");
                // Sends a fresh ArrayList holding the current recipients under the "conversation"
                // extra; LocalBroadcastManager delivers it only to receivers inside this app
                // process.
                intent.putParcelableArrayListExtra("conversation", new ArrayList<MessageRecipientDataObject>(recipients));
                LocalBroadcastManager.getInstance(MessageRecipientsSelectResultActivity.this).sendBroadcast(intent);
                finish();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    public final class RecipientsAdapter extends BaseAdapter {

        @Override
        public final int getCount() {
            // Guards against recipients being null, which happens when onCreate found nothing to
            // show.
            return recipients == null ? 0 : recipients.size();
        }

        @Override
        public final Object getItem(int pos) {
            return recipients == null ? null : recipients.get(pos);
        }

        @Override
        public final long getItemId(int pos) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            return pos;
        }

        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            if (recipients != null) {
                // Compares each row with the next one to decide on the group divider. The last row
                // uses its own type, so it never gets one. For types [CONTACT, CONTACT, GROUP],
                // only row 1 shows the divider.
                final int itemViewType = getItemViewType(position);
                int nextType = itemViewType;
                if (position < getCount() - 1) {
                    nextType = getItemViewType(position + 1);
                }

                final MessageRecipientDataObject model = recipients.get(position);

                final ViewHolder holder;
                // Rows are recycled: a new view caches its children in a ViewHolder stored as its
                // tag, and a reused view takes the holder back from that tag.
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = LayoutInflater.from(MessageRecipientsSelectResultActivity.this).inflate(R.layout.item_message_recipients_select_result, null);
                    holder.avatar = (AvatarImageView) convertView.findViewById(R.id.tv_avatar);
                    holder.nickView = (TextView) convertView.findViewById(R.id.tv_nick);
                    holder.deptDivider = convertView.findViewById(R.id.divider_dept_employee);
                    holder.removeIcon = (ImageView) convertView.findViewById(R.id.icon_remove);
                    holder.dividerLine = convertView.findViewById(R.id.divider_line);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }
                if (model != null && holder != null) {
                    // The tag is cleared on every bind and set to a uid only while a profile fetch
                    // is pending for this row, so a stale reply can be detected.
                    holder.nickView.setTag(null);
                    if ((MessageRecipientDataObject.MessageDataType.CONTACT.ordinal() == itemViewType && model.getData() instanceof UserIdentityObject)) {
                        final UserIdentityObject element = (UserIdentityObject) model.getData();

                        holder.avatar.showAvatar(element.nick, element.mediaId, null);
                        holder.nickView.setText("");
                        if (!TextUtils.isEmpty(element.displayName)) {
                            holder.nickView.setText(element.displayName);
                        } else if (!TextUtils.isEmpty(element.nick)) {
                            holder.nickView.setText(element.nick);
                        } else {
                            holder.nickView.setTag(element.uid);
                            // Used only when the contact has neither display name nor nick; the
                            // callback is wrapped by the event butler together with this activity
                            // before being passed to getUserProfile.
                            AsyncCallback getUserProfileByIdCallback = ((EventButler) Doraemon.getArtifact("EVENTBUTLER")).newCallback(new AsyncCallback() {
                                @Override
                                public final void onDataReceived(final Object data) {
                                    dex2jar1.b(dex2jar1.a() ? 1 : 0);
                                    UserProfileObject result = (UserProfileObject) data;
                                    // Applies the fetched nick only if the row still waits for the
                                    // same uid. A recycled row now bound to another recipient, or
                                    // to one with a known name, is left alone.
                                    if (result != null &&
                                            holder.nickView.getTag() != null &&
                                            ((Long) holder.nickView.getTag()).longValue() == result.uid)
                                        holder.nickView.setText(result.nick);
                                }

                                @Override
                                public final void onProgress(final Object data, final int progress) {
                                }

                                @Override
                                public final void onException(final String code, final String reason) {
                                }
                            }, AsyncCallback.class, MessageRecipientsSelectResultActivity.this);
                            ContactInterface.getInterfaceImpl().getUserProfile(element.uid, getUserProfileByIdCallback);
                        }
                    } else if (MessageRecipientDataObject.MessageDataType.GROUP_CONVERSATION.ordinal() == itemViewType &&
                            model.getData() instanceof DingtalkConversation) {
                        final DingtalkConversation conversation = (DingtalkConversation) model.getData();
                        // Group rows take their avatar and title from ConversationUtils; the list
                        // view is passed along for the avatar binding.
                        ConversationUtils.bindAvatar(holder.avatar, conversation, listView);
                        holder.nickView.setText(ConversationUtils.getTitle(conversation));
                    }

                    // Shows the divider where contacts end and group conversations begin, based on
                    // nextType computed above.
                    if (itemViewType != nextType) {
                        holder.deptDivider.setVisibility(View.VISIBLE);
                    } else {
                        holder.deptDivider.setVisibility(View.GONE);
                    }

                    // A new listener is set on every bind and captures this row's model. Removal
                    // is by object, so it stays correct after earlier rows were removed. The index
                    // check uses the position from bind time.
                    holder.removeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dex2jar1.b(dex2jar1.a() ? 1 : 0);
                            if (position >= 0 && position < recipients.size()) {
                                // Removes the first element equal to the captured model, then
                                // refreshes the title count and redraws the list.
                                recipients.remove(model);

                                setTitle(getString(R.string.dt_im_trans_to_multiple_select_result_title, String.valueOf(recipients.size())));

                                RecipientsAdapter.this.notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
            return convertView;
        }

        @Override
        public final int getViewTypeCount() {
            // Reports two view types for recycling; the types come from the recipients' type
            // ordinals.
            return 2;
        }

        @Override
        public final int getItemViewType(final int position) {
            dex2jar1.b(dex2jar1.a() ? 1 : 0);
            if (recipients != null && position >= 0 && position < recipients.size()) {
                MessageRecipientDataObject data = recipients.get(position);
                if (data != null) {
                    return data.getType().ordinal();
                }
            }
            // Null or out-of-range items return -1, which ListView treats as a type it does not
            // recycle; getView binds nothing for a null model.
            return -1;
        }
    }

    /**
     * Caches a recycled row's child views so getView does not repeat findViewById calls.
     */
    final class ViewHolder {
        AvatarImageView avatar;
        TextView  nickView;
        View      deptDivider;
        ImageView removeIcon;
        View      dividerLine;
    }
}
