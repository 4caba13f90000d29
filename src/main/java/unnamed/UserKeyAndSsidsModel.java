/*
 * Reply to the key-and-SSID request: tag 1 holds the user's PSK model and tag 2 a list of
 * TitledListModel entries, which ApDeviceService reads as a corp id in title, its SSIDs in listA
 * and its PSK in label.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class UserKeyAndSsidsModel implements MsgPackDecodable {
    @FieldId(1)
    public UserPskModel userPsk;

    @FieldId(2)
    public List<TitledListModel> corpSsidList;

    @Override
    public final void decode(int fieldId, Object value) {
        switch (fieldId) {
            case 1:
                this.userPsk = (UserPskModel) value;
                return;
            case 2:
                // Raw List cast, so element types are not checked until the list is iterated as
                // TitledListModel.
                this.corpSsidList = (List) value;
                return;
            default:
                return;
        }
    }
}
