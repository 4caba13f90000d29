/*
 * Opens UserBusinessProfileActivityV2 the way the app does, through ContactInterface, after
 * priming BackEnd with canned JSON replies, and checks what the page shows and does. The cases
 * cover a server profile and its cached copy under a my_user_model key, the own-card editor round
 * trip, the label of the more menu's last row, the cached fallback when no profile answer is
 * primed, lookup by mobile through an identity query, and opening from a scanned card number. Two
 * helpers carry the shared set-up: openProfileOf builds the page from the intent its host started,
 * and nameShown waits for asynchronous loading to settle.
 */
package com.alibaba.android.user.profile.namecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.user.namecard.create.activity.NameCardInfosActivity;

import unnamed.UserAccountManager;

@RunWith(RobolectricTestRunner.class)
public class UserBusinessProfileActivityV2Test {

    @After
    public void tearDown() {
        // Only the canned answers are cleared here. The test that signs in as its own user resets
        // the account in its own finally block.
        BackEnd.clear();
    }

    private UserBusinessProfileActivityV2 openProfileOf(long uid) {
        // A bare activity acts as the caller, so the intent that showUserProfile starts can be
        // captured from its shadow rather than launched.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContactInterface.getInstance().showUserProfile(host, uid);
        Intent opened = shadowOf(host).getNextStartedActivity();
        // Resolving through the package manager checks that the manifest routes the intent to this
        // page, not just that the intent names it.
        assertEquals(UserBusinessProfileActivityV2.class.getName(),
                host.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        return Robolectric.buildActivity(UserBusinessProfileActivityV2.class, opened).setup().get();
    }

    /** The kept copy is read on a worker thread, then the page asks the server on the main thread. */
    private static String nameShown(UserBusinessProfileActivityV2 screen, String expected) {
        // Returns whatever text the field holds at the end. On a timeout, the caller's
        // assertEquals then reports the text actually shown instead of failing inside the helper.
        TextView name = (TextView) screen.findViewById(R.id.ubp_name);
        // Five-second ceiling. Each pass yields so the worker thread can progress, then drains the
        // main looper so the update it posts gets applied.
        long deadline = System.currentTimeMillis() + 5000;
        do {
            Thread.yield();
            shadowOf(Looper.getMainLooper()).idle();
        } while (!expected.contentEquals(name.getText()) && System.currentTimeMillis() < deadline);
        return name.getText().toString();
    }

    @Test
    public void aUsersProfileShowsTheServersProfileAndKeepsIt() {
        // The one org entry is expected to render as orgName, a colon, then orgTitle, here Acme:
        // Engineer.
        BackEnd.answer("UserApi.getUserProfile", "{\"uid\": 62, \"nick\": \"Bob\", \"mobile\": \"13800000062\","
                + " \"orgEmployees\": [{\"orgId\": 5, \"orgName\": \"Acme\", \"orgTitle\": \"Engineer\"}]}");
        UserBusinessProfileActivityV2 screen = openProfileOf(62L);

        assertEquals("Bob", nameShown(screen, "Bob"));
        // Only the first child of the org container is checked.
        TextView org = (TextView) ((android.view.ViewGroup) screen.findViewById(R.id.ubp_org_container)).getChildAt(0);
        assertEquals("Acme: Engineer", org.getText().toString());
        // the server's answer is kept for the next visit
        assertTrue(ContactInterface.getInstance().readCache("my_user_model62").contains("Bob"));

        // Another user's profile shows the add-friend button before any click.
        View addFriend = screen.findViewById(R.id.ubp_add_friend);
        assertEquals(View.VISIBLE, addFriend.getVisibility());
        addFriend.performClick();
        // the request is sent (its page is not part of this app), so the button goes
        assertEquals(View.GONE, addFriend.getVisibility());
    }

    @Test
    public void theOwnCardSavedInItsEditorShowsOnReturn() {
        // Saving uid 67 into the account manager makes the opened profile the viewer's own, which
        // the card-editor path needs. The finally block resets both the profile and the uid, so
        // other tests see no signed-in user.
        UserProfileExtensionObject me = new UserProfileExtensionObject();
        me.uid = 67L;
        me.nick = "Gus";
        UserAccountManager.getInstance().saveProfile(me);
        try {
            BackEnd.answer("UserApi.getUserProfile", "{\"uid\": 67, \"nick\": \"Gus\"}");
            UserBusinessProfileActivityV2 screen = openProfileOf(67L);
            assertEquals("Gus", nameShown(screen, "Gus"));
            screen.findViewById(R.id.ubp_card).performClick();
            // The editor is started for a result, so the later receiveResult call is delivered
            // back to this page.
            Intent editor = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(NameCardInfosActivity.class.getName(),
                    screen.getPackageManager().resolveActivity(editor, 0).activityInfo.name);

            // A reply that now has a card name is primed before the result arrives, since the page
            // is expected to fetch again on RESULT_OK. The card view must then read Gus Card.
            BackEnd.answer("UserApi.getUserProfile", "{\"uid\": 67, \"nick\": \"Gus\", \"card\": {\"name\": \"Gus Card\"}}");
            shadowOf(screen).receiveResult(editor, Activity.RESULT_OK, new Intent());
            // Runs the refetch's posted update before the card text is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Gus Card", ((TextView) screen.findViewById(R.id.ubp_card)).getText().toString());
        } finally {
            UserAccountManager.getInstance().setUserProfile(null);
            UserAccountManager.getInstance().setUid(0L);
        }
    }

    @Test
    public void theMoreMenuRowsNameTheirActions() {
        BackEnd.answer("UserApi.getUserProfile", "{\"uid\": 65, \"nick\": \"Eve\"}");
        UserBusinessProfileActivityV2 screen = openProfileOf(65L);
        nameShown(screen, "Eve");

        screen.findViewById(R.id.ubp_more).performClick();
        android.widget.ListView list = screen.morePopup.getListView();
        android.widget.ListAdapter menu = list.getAdapter();
        // Builds the last row's view straight from the adapter and joins the text of its visible
        // TextViews only, so hidden labels do not count toward the expected string.
        android.view.ViewGroup row = (android.view.ViewGroup) menu.getView(menu.getCount() - 1, null, list);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof TextView && row.getChildAt(i).getVisibility() == View.VISIBLE) {
                texts.append(((TextView) row.getChildAt(i)).getText());
            }
        }
        assertEquals(screen.getString(R.string.dt_contacts_send_name_card), texts.toString());
    }

    @Test
    public void aKeptProfileShowsWhenTheServerFails() {
        // A cached copy is put in place and no getUserProfile answer is primed, so the shown name
        // is expected to come from the cache.
        ContactInterface.getInstance().putCache("my_user_model63", "{\"uid\": 63, \"nick\": \"Kept\"}");
        UserBusinessProfileActivityV2 screen = openProfileOf(63L);
        assertEquals("Kept", nameShown(screen, "Kept"));
    }

    @Test
    public void aProfileOpenedByMobileFindsTheUserThroughTheIdentityQuery() {
        // The intent carries just a mobile number. The page resolves it to uid 64 through
        // queryIdentities, then loads that uid's profile.
        BackEnd.answer("UserApi.queryIdentities", "[{\"uid\": 64, \"mobile\": \"13900000064\"}]");
        BackEnd.answer("UserApi.getUserProfile", "{\"uid\": 64, \"nick\": \"Dan\"}");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserBusinessProfileActivityV2.class);
        intent.putExtra("user_mobile", "13900000064");
        UserBusinessProfileActivityV2 screen = Robolectric.buildActivity(UserBusinessProfileActivityV2.class, intent).setup().get();

        assertEquals("Dan", nameShown(screen, "Dan"));
        // The resolved uid ends up in the page's uid field.
        assertEquals(64L, screen.uid);
    }

    @Test
    public void aScannedCardOpensTheFoundUsersProfileWithTheScannedNumber() {
        BackEnd.answer("ContactIService.getUserProfileByMobile", "{\"uid\": 66, \"nick\": \"Fay\"}");
        BackEnd.answer("UserApi.getUserProfile", "{\"uid\": 66, \"nick\": \"Fay\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The scanned text contains spaces. The page's userMobile later holds it without them: 138
        // 0000 0066 becomes 13800000066.
        ContactInterface.getInstance().handleCardResult(host, "138 0000 0066");
        // Runs the posted lookup result, so the host has started the profile page before its
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(host).getNextStartedActivity();
        UserBusinessProfileActivityV2 screen = Robolectric.buildActivity(UserBusinessProfileActivityV2.class, opened).setup().get();

        assertEquals("Fay", nameShown(screen, "Fay"));
        assertEquals("13800000066", screen.userMobile);
    }
}
