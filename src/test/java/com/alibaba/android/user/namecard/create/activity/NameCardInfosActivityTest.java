/*
 * Reaches the card editor the way a user does, from the share screen's edit menu, and checks what
 * its save menu sends to the back end. Each test starts from the own-card answer set in answers(),
 * opens the editor through openFromTheShareScreensEditMenu(), edits rows found with input(),
 * clicks menu item 1 and reads the sent card with lastSaved(). The three cases cover a plain edit,
 * a card with no phone, and a camera scan that replaces fields while the loaded avatar stays.
 */
package com.alibaba.android.user.namecard.create.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.rimet.R;
import com.laiwang.idl.client.BackEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.CardRecord;
import unnamed.MyNameCardCache;

@RunWith(RobolectricTestRunner.class)
public class NameCardInfosActivityTest {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Before
    public void answers() {
        BackEnd.clear();
        // The loader is a singleton shared by every test, so its forceRefresh flag is set again
        // before each one.
        MyNameCardCache.Loader.getInstance().forceRefresh = true;
        // The answered card carries orgId 5 and an org name. The first test expects both back
        // unchanged in the saved card, because only the name row is edited there.
        BackEnd.answer("CardIService.getMyselfCard", "{\"name\": \"Lin Wei\", \"mobile\": \"13800000000\","
                + " \"orgId\": 5, \"orgName\": \"Acme\", \"title\": \"Engineer\", \"initedCard\": true}");
        BackEnd.answer("CardIService.editCard", "{}");
    }

    private static NameCardInfosActivity openFromTheShareScreensEditMenu() {
        NameCardShareActivity share = Robolectric.buildActivity(NameCardShareActivity.class).setup().get();
        // Menu item 1 on the share screen is the edit entry. The started intent is resolved
        // through the package manager, so the test fails if it no longer reaches the editor.
        shadowOf(share).clickMenuItem(1);
        Intent next = shadowOf(share).getNextStartedActivity();
        assertEquals(NameCardInfosActivity.class.getName(),
                share.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        NameCardInfosActivity activity = Robolectric.buildActivity(NameCardInfosActivity.class, next).setup().get();
        // Runs the pending card load before the list is laid out, so the rows hold the answered
        // card.
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.name_card_create_rv_main);
        // An exact 1080 by 6000 pixel measure and layout makes the RecyclerView lay out rows 0 to
        // 4 at once. Without it, findViewByPosition in input() would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return activity;
    }

    /** The input of the row at the position (0 avatar, 1 name, 2 phone, 3 organisation, 4 title, ...). */
    private static TextView input(NameCardInfosActivity activity, int position) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.name_card_create_rv_main);
        // findViewByPosition returns null for a row that is not laid out, which is why the list is
        // laid out tall before this is called.
        return (TextView) list.getLayoutManager().findViewByPosition(position).findViewById(R.id.name_card_item_input);
    }

    private static CardRecord lastSaved() {
        // Walks the recorded calls from the newest back, so after two saves the later card is
        // returned. Null means neither editCard nor saveCard was called.
        for (int i = BackEnd.calls().size() - 1; i >= 0; i--) {
            BackEnd.Call call = BackEnd.calls().get(i);
            if ("editCard".equals(call.method) || "saveCard".equals(call.method)) {
                return (CardRecord) call.args[0];
            }
        }
        return null;
    }

    @Test
    public void editedCardIsSavedWithItsOrganisationAndTheEditorCloses() {
        NameCardInfosActivity activity = openFromTheShareScreensEditMenu();
        assertEquals("Lin Wei", input(activity, 1).getText().toString());
        assertEquals("Acme", input(activity, 3).getText().toString());

        input(activity, 1).setText("Lin W.");
        shadowOf(activity).clickMenuItem(1);
        // Idling the main looper lets the save reply arrive and the editor finish before the
        // asserts run.
        shadowOf(Looper.getMainLooper()).idle();

        CardRecord saved = lastSaved();
        assertEquals("Lin W.", saved.name);
        assertEquals("13800000000", saved.mobile);
        assertEquals("Acme", saved.orgName);
        assertEquals(Long.valueOf(5L), saved.orgId);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void cardWithoutAPhoneIsNotSaved() {
        NameCardInfosActivity activity = openFromTheShareScreensEditMenu();
        // Empties the phone row at position 2 and saves without idling. The editor must refuse at
        // once: no save call, the phone hint shown as a toast, and the screen still open.
        input(activity, 2).setText("");
        shadowOf(activity).clickMenuItem(1);

        assertNull(lastSaved());
        assertEquals(activity.getString(R.string.manual_add_people_dlg_phone_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void scannedCardKeepsTheAvatarOfTheEditedCard() {
        // Replaces the before-test answer with a card that has an avatar media id, which the scan
        // result below does not carry.
        BackEnd.answer("CardIService.getMyselfCard", "{\"name\": \"Lin Wei\", \"mobile\": \"13800000000\","
                + " \"avatarMediaId\": \"@lin\", \"orgId\": 5, \"orgName\": \"Acme\", \"initedCard\": true}");
        NameCardInfosActivity activity = openFromTheShareScreensEditMenu();
        // The activity_identify extra names the presenter the scan result is meant for. The JSON
        // uses upper-case recognizer keys for name, mobile phone and company.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("com.workapp.recognize.card.from.camera")
                .putExtra("activity_identify", "NameCardInfosPresenter")
                .putExtra("recognize_card_result", "{\"NAME\": \"Wang Fang\", \"MPHONE\": \"13900000000\", \"COMPANY\": \"Acme\"}"));
        ShadowLooper.idleMainLooper();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.name_card_create_rv_main);
        // Lays the list out again at the same size after the broadcast is handled, so the rows
        // reflect the scanned fields before saving.
        list.layout(0, 0, 1080, 6000);

        shadowOf(activity).clickMenuItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        CardRecord saved = lastSaved();
        // The scanned name replaces the loaded one, while the avatar id from the loaded card is
        // kept.
        assertEquals("Wang Fang", saved.name);
        assertEquals("@lin", saved.avatarMediaId);
    }
}
