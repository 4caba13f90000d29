/*
 * Holds an auth media id and an auth code, filled one field at a time by decode, and converts them
 * into an AuthMediaParamObject for code that needs that form.
 */
package unnamed;

import com.alibaba.android.dingtalk.feedscore.idl.objects.AuthMediaParamObject;
import com.laiwang.idl.FieldId;

public final class AuthMediaModel implements MsgPackDecodable {
    @FieldId(2)
    public String authCode;
    @FieldId(1)
    public String authMediaId;

    @Override
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.authMediaId = (String) obj;
                return;
            case 2:
                this.authCode = (String) obj;
                return;
            default:
                return;
        }
    }

    /**
     * Null input returns null. Otherwise both strings are copied by reference into a new object.
     */
    public static AuthMediaParamObject toAuthMediaParamObject(AuthMediaModel authMediaModel) {
        if (authMediaModel == null) {
            return null;
        }
        AuthMediaParamObject authMediaParamObject = new AuthMediaParamObject();
        authMediaParamObject.authMediaId = authMediaModel.authMediaId;
        authMediaParamObject.authCode = authMediaModel.authCode;
        return authMediaParamObject;
    }
}
