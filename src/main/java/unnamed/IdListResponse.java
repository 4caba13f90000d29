/*
 * Decodes a single list of string ids from key 1; decode ignores every other key.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class IdListResponse implements MsgPackDecodable {
	@FieldId(1)
	public List<String> ids;

	@Override
	public final void decode(int key, Object value) {
		switch (key) {
		case 1:
			this.ids = ((List<String>) value);
			return;
		}
	}
}
