/*
 * Decodable request pairing an IdentityUser under id 1 with an IdentifyCredential under id 2. Both
 * arrive as objects and are only cast; other ids are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class IdentifyRequest implements MsgPackDecodable {
    @FieldId(1)
    public IdentityUser user;
    @FieldId(2)
    public IdentifyCredential credential;

    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.user = (IdentityUser) obj;
                return;
            case 2:
                this.credential = (IdentifyCredential) obj;
                return;
            default:
                return;
        }
    }
}
