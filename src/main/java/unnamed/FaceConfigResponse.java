/*
 * Holds the single string decoded as field 1; decode fills it only when the index is 1 and ignores
 * any other index.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class FaceConfigResponse implements MsgPackDecodable {
    @FieldId(1)
    public String configJson;

    @Override
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                configJson = (String)obj;
                break;
        }
    }
}
