/*
 * Checks that the recipient review screen shows people before groups and, on confirm, broadcasts
 * the full list and closes. The test builds one group recipient and one contact, passes them as a
 * parcelable list with the group first, and checks the count and the type of row 0. It then
 * registers a local receiver for the update action, selects the screen's confirm menu item, and
 * counts the recipients the broadcast carried.
 */
package com.alibaba.android.dingtalkim.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.ListView;

import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.base.model.MessageRecipientDataObject;
import com.alibaba.android.rimet.R;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MessageRecipientsSelectResultActivityTest {

    @Test
    public void listsPeopleBeforeGroupsAndConfirmSendsThemBack() {
        UserIdentityObject user = new UserIdentityObject();
        user.uid = 2002L;
        user.nick = "li";
        ArrayList<MessageRecipientDataObject> picked = new ArrayList<>();
        // The group is added first and the contact second, so a CONTACT type in row 0 shows that
        // the screen reorders rather than keeping input order.
        picked.add(MessageRecipientDataObject.fromConversation(DingtalkConversation.castToDisplay(
                new ConversationImpl("g1", 2, "team", null, 0L, 1001L))));
        picked.add(MessageRecipientDataObject.fromUserIdentitiyObject(user));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageRecipientsSelectResultActivity.class);
        intent.putParcelableArrayListExtra("intent_key_message_recipients", picked);
        MessageRecipientsSelectResultActivity activity = Robolectric.buildActivity(MessageRecipientsSelectResultActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(MessageRecipientDataObject.MessageDataType.CONTACT,
                ((MessageRecipientDataObject) list.getAdapter().getItem(0)).getType());

        final ArrayList<MessageRecipientDataObject> sent = new ArrayList<>();
        // The receiver copies the list from the "conversation" extra of the update broadcast; with
        // two recipients picked, two must arrive.
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent received) {
                ArrayList<MessageRecipientDataObject> list = received.getParcelableArrayListExtra("conversation");
                sent.addAll(list);
            }
        }, new IntentFilter("action_message_forward_recipient_updated"));
        // The confirm item is found by building the real options menu, so its id is not hard-coded
        // in the test.
        activity.onOptionsItemSelected(new RoboMenuItem(findSureId(activity)));
        // Local broadcasts are delivered through the main looper, so the idle is needed before
        // sent is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, sent.size());
        assertTrue(activity.isFinishing());
    }

    /**
     * Inflates the screen's options menu into a RoboMenu and returns the id of its first item;
     * this relies on confirm being item 0.
     */
    private static int findSureId(MessageRecipientsSelectResultActivity activity) {
        org.robolectric.fakes.RoboMenu menu = new org.robolectric.fakes.RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.getItem(0).getItemId();
    }
}
