/*
 * Decodes a file share record: decode casts each value by its key (1 to 4) into the matching
 * FieldId field, and ignores unknown keys.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class FileShareResponse implements MsgPackDecodable {
	@FieldId(1)
	public Long fileId;

	@FieldId(2)
	public String fileName;

	@FieldId(3)
	public Boolean shared;

	@FieldId(4)
	public Long fileSize;

	@Override
	public final void decode(int key, Object value) {
		switch (key) {
		case 1:
			this.fileId = ((Long) value);
			return;
		case 2:
			this.fileName = ((String) value);
			return;
		case 3:
			this.shared = ((Boolean) value);
			return;
		case 4:
			this.fileSize = ((Long) value);
			return;
		}
	}
}
