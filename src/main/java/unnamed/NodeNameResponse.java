/*
 * Decodes a node id and name from keys 1 and 2 by casting into the matching fields; decode ignores
 * any other key.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class NodeNameResponse implements MsgPackDecodable {
	@FieldId(1)
	public Long nodeId;

	@FieldId(2)
	public String nodeName;

	@Override
	public final void decode(int fieldId, Object value) {
		switch (fieldId) {
		case 1:
			this.nodeId = (Long) value;
			return;

		case 2:
			this.nodeName = ((String) value);
			return;
		}
	}
}
