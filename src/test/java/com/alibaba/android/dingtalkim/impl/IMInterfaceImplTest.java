/*
 * Checks that by the time a test runs, the encryption manager is already initialised. It must
 * report a conversation as encrypted only when its extension map has "open_crypto" set to "1".
 */
package com.alibaba.android.dingtalkim.impl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.EncryptManager;

@RunWith(RobolectricTestRunner.class)
public class IMInterfaceImplTest {

    @Test
    public void theProgramsStartSwitchesMessageEncryptionOnForEncryptedConversations() {
        assertTrue(EncryptManager.getInstance().isInitialized());
        ConversationImpl plain = new ConversationImpl("1:2", Conversation.TYPE_SINGLE, null, null, 0, 0);
        ConversationImpl sealed = new ConversationImpl("3:4", Conversation.TYPE_SINGLE, null, null, 0, 0);
        // Only the second conversation gets the extension; the first has the same type and none.
        sealed.updateExtension(Collections.singletonMap("open_crypto", "1"));
        assertFalse(EncryptManager.getInstance().isConversationEncrypted(plain));
        assertTrue(EncryptManager.getInstance().isConversationEncrypted(sealed));
    }
}
