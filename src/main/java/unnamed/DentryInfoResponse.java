/*
 * Fills a dentry info record from decoded fields: decode casts each value to the type of the field
 * whose FieldId matches the key, and ignores unknown keys.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class DentryInfoResponse implements MsgPackDecodable {
	@FieldId(1)
	public Long dentryId;

	@FieldId(2)
	public Long version;

	@FieldId(3)
	public OwnerInfo owner;

	@Override
	public final void decode(int key, Object value) {
		switch (key) {
		case 1:
			this.dentryId = (Long) value;
			return;

		case 2:
			this.version = (Long) value;
			return;

		case 3:
			this.owner = ((OwnerInfo) value);
			return;
		}
	}
}
