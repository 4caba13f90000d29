/*
 * An encrypted cid from AlipayAccountStore must be non-empty and must not contain the plain cid,
 * and decryptCid must turn it back into the original.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlipayAccountStoreTest {

    @Test
    public void encryptedCidDecryptsBackAndHidesTheCid() {
        String cid = "12345:67890";
        String encrypted = AlipayAccountStore.encryptCid(cid);
        assertFalse(encrypted.isEmpty());
        assertFalse(encrypted.contains(cid));
        assertEquals(cid, AlipayAccountStore.decryptCid(encrypted));
    }
}
