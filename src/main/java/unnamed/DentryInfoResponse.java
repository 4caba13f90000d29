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
	public final void decode(int key, Object str) {
		switch (key) {
		case 1:
			this.dentryId = (Long) str;
			return;

		case 2:
			this.version = (Long) str;
			return;

		case 3:
			this.owner = ((OwnerInfo) str);
			return;
		}
	}
}
