/*
 * Decodes one page of dentry ids: decode maps each of the keys 1 to 5 to its matching field by a
 * cast, and ignores other keys.
 */
package unnamed;

import com.laiwang.idl.FieldId;

import java.util.List;

public final class DentryPageResponse implements MsgPackDecodable {
	@FieldId(1)
	public Long totalCount;

	@FieldId(2)
	public List<String> itemIds;

	@FieldId(3)
	public String cursor;

	@FieldId(4)
	public Long updateTime;

	@FieldId(5)
	public String nextToken;

	@Override
	public final void decode(int key, Object value) {
		switch (key) {
		case 1:
			this.totalCount = ((Long) value);
			return;
		case 2:
			// Unchecked cast; the element types are not checked here.
			this.itemIds = ((List<String>) value);
			return;
		case 3:
			this.cursor = ((String) value);
			return;
		case 4:
			this.updateTime = ((Long) value);
			return;
		case 5:
			this.nextToken = ((String) value);
			return;
		}
	}
}
