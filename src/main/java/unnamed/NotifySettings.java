/*
 * Receives a decoded set of notification switches keyed by a Long id, one field id at a time
 * through decode. Each switch is a Boolean wrapper, so a switch never sent stays null rather than
 * false, and code reading it must tell unset apart from off.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class NotifySettings implements MsgPackDecodable {

    @FieldId(1) public Long id;
    @FieldId(2) public Boolean notifyEnabled;
    @FieldId(3) public Boolean soundEnabled;
    @FieldId(4) public Boolean vibrateEnabled;
    @FieldId(5) public Boolean pushEnabled;
    @FieldId(6) public Boolean badgeEnabled;
    @FieldId(7) public Boolean previewEnabled;
    @FieldId(8) public Boolean autoDownload;

    @Override
    public final void decode(final int fieldId, final Object value) {
        switch (fieldId) {
            case 1:
                this.id = (Long) value;
                break;
            case 2:
                // Values must be Boolean objects; a numeric 0 or 1 throws ClassCastException
                // instead of being converted.
                this.notifyEnabled = (Boolean) value;
                break;
            case 3:
                this.soundEnabled = (Boolean) value;
                break;
            case 4:
                this.vibrateEnabled = (Boolean) value;
                break;
            case 5:
                this.pushEnabled = (Boolean) value;
                break;
            case 6:
                this.badgeEnabled = (Boolean) value;
                break;
            case 7:
                this.previewEnabled = (Boolean) value;
                break;
            case 8:
                this.autoDownload = (Boolean) value;
                break;
            default:
                break;
        }
    }
}
