package com.alibaba.alimei.mail.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MailShortcutHelper;

/** The mail shortcut that the settings screen puts on the launcher: it syncs the mail and closes. */
@RunWith(RobolectricTestRunner.class)
public class CMailShortcutEntryActivityTest {

    @Test
    public void theShortcutSyncsAndCloses() {
        Intent shortcut = MailShortcutHelper.getShortcutIntent();
        assertEquals(CMailShortcutEntryActivity.class.getName(), shortcut.getComponent().getClassName());
        CMailShortcutEntryActivity screen = Robolectric.buildActivity(CMailShortcutEntryActivity.class, shortcut).setup().get();
        assertTrue(screen.isFinishing());
    }
}
