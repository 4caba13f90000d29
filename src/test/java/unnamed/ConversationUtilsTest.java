/*
 * Checks that a single chat's id does not depend on which user builds it, and that the peer read
 * from an id is whichever member is not the current user set in UserAccountManager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConversationUtilsTest {

    @Test
    public void bothSidesOfASingleChatComputeTheSameIdAndSeeEachOther() {
        String id = ConversationUtils.buildConversationId(42L, 7L);
        // buildConversationId(42, 7) and getSingleChatCid(7, 42) must give the same id.
        assertEquals(id, ConversationUtils.getSingleChatCid(7L, 42L));

        UserAccountManager.getInstance().setUid(7L);
        assertEquals(42L, ConversationUtils.getPeerUid(id));
        UserAccountManager.getInstance().setUid(42L);
        assertEquals(7L, ConversationUtils.getPeerUid(id));
        // With 42 as the current user, the self chat's peer is 42 itself.
        assertEquals(42L, ConversationUtils.getPeerUid(ConversationUtils.getSelfChatCid()));
    }

    @Test
    public void aGroupIdHasNoPeer() {
        // Neither a group id nor null yields a peer; both give 0.
        assertEquals(0L, ConversationUtils.getPeerUid("$group:123"));
        assertEquals(0L, ConversationUtils.getPeerUid(null));
    }
}
