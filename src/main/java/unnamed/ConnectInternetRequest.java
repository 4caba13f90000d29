/*
 * Carries a link plus string extras; DeviceNpcWrapper.connectInternet opens the link only when its
 * scheme is http or https.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.Map;

public final class ConnectInternetRequest implements MsgPackDecodable {
    @FieldId(1)
    public String link;
    @FieldId(2)
    public Map<String, String> extras;

    /**
     * Ids other than 1 and 2 are ignored.
     */
    @Override
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.link = (String) obj;
                return;
            case 2:
                this.extras = (Map) obj;
                return;
            default:
                return;
        }
    }
}
