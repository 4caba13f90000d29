/*
 * Checks the ding creation screen end to end. It checks that the ding module's entry points start
 * the screen with the chosen receivers and text. It checks that OK sends a DingSendModel through
 * BackEnd with content, receivers and optional send time. It checks that the screen closes only
 * after a successful send. Server answers are canned in BackEnd, and the tests read recorded calls
 * from BackEnd.calls and TestCalls. The last test follows the contact chooser's broadcast back
 * into the screen.
 */
package com.alibaba.android.ding.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import android.support.v4.content.LocalBroadcastManager;
import com.alibaba.android.ding.base.interfaces.DingInterface;
import com.alibaba.android.ding.base.objects.DingCreateInfo;
import com.alibaba.android.dingtalk.userbase.model.UserIdentityObject;
import com.laiwang.idl.client.BackEnd;
import com.laiwang.idl.client.TestCalls;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.DingSendModel;

@RunWith(RobolectricTestRunner.class)
public class DingCreateActivityV2Test {

    @After
    public void clearBackEnd() {
        BackEnd.clear();
    }

    @Before
    public void setUp() {
        BackEnd.clear();
    }

    @Test
    public void theDingModuleOpensTheCreateScreenWhichSendsTheDingToItsReceivers() {
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The builder exposes the built info as its createInfo field, here holding receivers 11
        // and 12.
        DingCreateInfo info = new DingCreateInfo.Builder().setReceiverUids(Arrays.asList(11L, 12L)).createInfo;
        // createDing starts the create screen from the given activity, so the test catches the
        // started intent and builds the screen from it.
        DingInterface.getInstance().createDing(chat, info);
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(DingCreateActivityV2.class.getName(), started.getComponent().getClassName());

        // Registered before the screen is built, so the send on OK gets an empty success answer.
        BackEnd.answer("IDLDingService.sendDing", "{}");
        DingCreateActivityV2 create = Robolectric.buildActivity(DingCreateActivityV2.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both receivers from the info should be preloaded into the receiver selector.
        assertEquals(2, create.ownerReceiverSelector.getProfileUids().size());
        create.contentEdit.setText("Quarterly review at 10");
        // Typing content is what enables OK; the receivers are already set.
        assertTrue(create.okText.isEnabled());
        assertTrue(create.okText.isClickable());
        create.okText.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Keeps the last recorded sendDing call; if none was made, call stays null and the next
        // line throws.
        BackEnd.Call call = null;
        for (BackEnd.Call c : BackEnd.calls()) {
            if ("sendDing".equals(c.method)) {
                call = c;
            }
        }
        DingSendModel sent = (DingSendModel) call.args[0];
        assertEquals("Quarterly review at 10", sent.content);
        assertEquals(Arrays.asList(11L, 12L), sent.receiverIds);
        // A successful send closes the screen.
        assertTrue(create.isFinishing());
    }

    @Test
    public void aDingSetToGoOutLaterIsSentWithItsTime() {
        DingCreateInfo info = new DingCreateInfo.Builder().setReceiverUids(Arrays.asList(11L)).createInfo;
        // The info rides on the "intent_key_create_ding_info" extra, the key the screen reads its
        // setup from.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DingCreateActivityV2.class)
                .putExtra("intent_key_create_ding_info", info);
        BackEnd.answer("IDLDingService.sendDing", "{}");
        DingCreateActivityV2 create = Robolectric.buildActivity(DingCreateActivityV2.class, intent).setup().get();
        create.contentEdit.setText("Stand-up");
        // Turning timed sending on is expected to give the presenter a send time above zero.
        create.timingToggle.performClick();
        long sendTime = create.presenter.getSendTime();
        assertTrue(sendTime > 0);
        create.okText.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        DingSendModel sent = (DingSendModel) TestCalls.last("sendDing").args[0];
        // The model must carry exactly the time the presenter held, boxed as a Long.
        assertEquals(Long.valueOf(sendTime), sent.sendTime);
    }

    @Test
    public void aDingThatAnotherModuleHandsOverAsABundleOpensTheCreateScreenWithItsPeopleAndText() {
        FragmentActivity mail = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserIdentityObject member = new UserIdentityObject();
        member.uid = 7L;
        // A module without DingCreateInfo hands over a Bundle; the keys must match the ones the
        // create screen reads, spelled exactly as here.
        Bundle options = new Bundle();
        options.putInt("ding_source", 10);
        options.putParcelableArrayList("seleced_members", new ArrayList<>(Arrays.asList(member)));
        options.putString("ding_text_content", "About the budget mail");
        // The cast picks the sendDing overload that takes a Context and a Bundle.
        DingInterface.getInstance().sendDing((Context) mail, options);
        Intent started = shadowOf(mail).getNextStartedActivity();
        assertEquals(DingCreateActivityV2.class.getName(), started.getComponent().getClassName());

        DingCreateActivityV2 create = Robolectric.buildActivity(DingCreateActivityV2.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The member's uid becomes the only receiver, and the text fills the content field.
        assertEquals(Arrays.asList(7L), create.ownerReceiverSelector.getProfileUids());
        assertEquals("About the budget mail", create.contentEdit.getText().toString());
    }

    @Test
    public void aDingWithoutReceiversOrThatTheServerRefusesStaysOnTheScreen() {
        // An empty DingCreateInfo gives the screen no receivers.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), DingCreateActivityV2.class)
                .putExtra("intent_key_create_ding_info", new DingCreateInfo());
        DingCreateActivityV2 create = Robolectric.buildActivity(DingCreateActivityV2.class, intent).setup().get();
        create.contentEdit.setText("Lunch at noon");
        create.okText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no receivers, OK sends nothing and the screen stays open.
        assertEquals(0, TestCalls.count("sendDing"));
        assertFalse(create.isFinishing());

        // a receiver is chosen in the contact chooser, but the server has no answer: the call fails
        // and the ding stays to be sent again
        create.ownerReceiverSelector.addButton.performClick();
        // The add button opens the organisation contact chooser, whose class is named by string
        // here.
        Intent chooser = shadowOf(create).getNextStartedActivity();
        assertEquals("com.alibaba.android.user.contact.org.OrgNewContactActivity", chooser.getComponent().getClassName());
        // The reply must carry the chooser's own activity_identify so the screen takes the chosen
        // uids, here 21, as its answer.
        LocalBroadcastManager.getInstance(create).sendBroadcast(new Intent("com.workapp.choose.people.from.new.contact")
                .putExtra("activity_identify", chooser.getStringExtra("activity_identify"))
                .putExtra("choose_user_ids", new long[] {21L}));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(21L), create.ownerReceiverSelector.getProfileUids());
        // No sendDing answer is registered, so the call is made once but fails.
        create.okText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, TestCalls.count("sendDing"));
        // After the failed send the screen stays open with its content kept for another try.
        assertFalse(create.isFinishing());
        assertEquals("Lunch at noon", create.contentEdit.getText().toString());
    }
}
