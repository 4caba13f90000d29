/*
 * Round-trips entity models through ModelCodec.encode and decode, with the schema chosen by a
 * provider passed to each call. One test builds a result holding a realm that holds an org,
 * encodes and decodes it with the same result schema, and checks the nested lists and the boxed
 * number types. The other encodes with a realm schema and expects decoding with the result schema
 * to fail with an IOException whose message names the schema.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModel;
import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmModelsResult;
import com.alibaba.android.dingtalk.userbase.idl.domain.EntRealmOrgModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

public class ModelCodecTest {

    /**
     * Each create call builds a new result schema, and the same provider serves both encode and
     * decode in the first test.
     */
    private static final Schema.SchemaProvider RESULT = new Schema.SchemaProvider() {
        @Override
        public Schema create() {
            return new EntRealmModelsResultSchema();
        }
    };

    @Test
    public void realmModelsComeBackWithTheirNestedListsAndNumberTypes() throws IOException {
        EntRealmOrgModel org = new EntRealmOrgModel();
        // 123456789012 is larger than any int, so reading it back equal shows the org id kept its
        // full long value.
        org.orgId = 123456789012L;
        org.orgFlag = 1;
        org.name = "org";
        EntRealmModel realm = new EntRealmModel();
        realm.realmId = 7L;
        realm.name = "realm";
        realm.entRealmOrgModels = new ArrayList<>(Collections.singletonList(org));
        EntRealmModelsResult result = new EntRealmModelsResult();
        result.firstLogin = Boolean.TRUE;
        result.entRealmModels = new ArrayList<>(Collections.singletonList(realm));

        EntRealmModelsResult back = ModelCodec.decode(ModelCodec.encode(result, RESULT), EntRealmModelsResult.class, false, RESULT);

        assertEquals(Boolean.TRUE, back.firstLogin);
        // ext is never set on the encoded result, so it must come back null.
        assertNull(back.ext);
        EntRealmModel realmBack = (EntRealmModel) back.entRealmModels.get(0);
        assertEquals(Long.valueOf(7L), realmBack.realmId);
        EntRealmOrgModel orgBack = realmBack.entRealmOrgModels.get(0);
        assertEquals(Long.valueOf(123456789012L), orgBack.orgId);
        assertEquals(Integer.valueOf(1), orgBack.orgFlag);
        assertEquals("org", orgBack.name);
    }

    @Test
    public void bytesOfAnotherSchemaAreRefused() throws IOException {
        byte[] bytes = ModelCodec.encode(new EntRealmModel(), new Schema.SchemaProvider() {
            @Override
            public Schema create() {
                return new EntRealmModelSchema();
            }
        });
        try {
            ModelCodec.decode(bytes, EntRealmModelsResult.class, false, RESULT);
            fail("decoded with the wrong schema");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("schema"));
        }
    }
}
