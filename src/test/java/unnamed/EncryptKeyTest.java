/*
 * Tests the key store returned by KeyServiceImpl and the DK request handler. The first test saves
 * two versions of one resource's key, waits until the save is visible, then reads the newest key
 * and a key by version. The second test gives DkReqHandler a request whose app type is 0 and
 * expects the callback to report only the internal-exception error code.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.alibaba.dingtalk.encryptkey.commons.KeyErrorEnum;
import com.alibaba.dingtalk.encryptkey.model.KeyObject;
import com.alibaba.dingtalk.encryptkey.model.ResourceObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EncryptKeyTest {

    /**
     * The edk is derived from the version, giving "edk1" for version 1. The dk is whatever is
     * passed, which can be null for a key that has only an edk.
     */
    private static KeyObject key(String resource, long appId, int version, String dk) {
        KeyObject key = new KeyObject();
        key.resource = resource;
        key.appId = appId;
        key.keyVersion = version;
        key.edk = "edk" + version;
        key.dk = dk;
        return key;
    }

    @Test
    public void savedKeysReadBackNewestForEncryptionAndByVersionForDecryption() throws InterruptedException {
        KeyStore store = KeyServiceImpl.getInstance();
        store.saveKeys(Arrays.asList(key("doc", 7L, 1, "dk1"), key("doc", 7L, 2, "dk2")), null);
        long deadline = System.currentTimeMillis() + 5000;
        // saveKeys is expected to complete later, so this polls every 20 ms, for at most five
        // seconds, until version 2 can be read. The assertions then run whether or not it
        // appeared.
        while (store.getKeyByType("doc", 7L, 2) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        KeyObject newest = store.getKey("doc", 7L);
        assertNotNull(newest);
        // getKey without a version returns the highest saved version, which is 2 here.
        assertEquals(2, newest.getKeyVersion());
        // getKeyByType picks version 1 exactly, so its dk "dk1" comes back rather than the newest
        // key's.
        assertEquals("dk1", store.getKeyByType("doc", 7L, 1).getDk());
    }

    @Test
    public void dkRequestForAnAppTypeWithoutKeyServerFails() {
        ResourceObject resource = new ResourceObject();
        resource.resource = "doc";
        resource.appId = 7L;
        resource.appType = 0;
        final List<String> codes = new ArrayList<>();
        // The handler is built with null. The context carries the resource, one key that has no
        // dk, and null as its third argument.
        new DkReqHandler(null).handle(new KeyReqContext(resource, Collections.singletonList(key("doc", 7L, 1, null)), null),
                new KeyReqCallback() {
                    @Override
                    public void onEdkReceived(List<KeyObject> keyObjects) {
                    }

                    @Override
                    public void onKeysReceived(List<KeyObject> keyObjects) {
                        codes.add("keys");
                    }

                    @Override
                    public void onResourcesReceived(List<ResourceObject> resourceObjects) {
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        codes.add(errorCode);
                    }
                });
        // The list must hold only the error code, which also proves onKeysReceived was never
        // called.
        assertEquals(Collections.singletonList(KeyErrorEnum.INTERNAL_EXCEPTION.getCodeString()), codes);
    }
}
