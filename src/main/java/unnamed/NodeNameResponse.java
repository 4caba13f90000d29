package unnamed;

import com.laiwang.idl.FieldId;

public final class NodeNameResponse implements MsgPackDecodable {
	@FieldId(1)
	public Long nodeId;

	@FieldId(2)
	public String nodeName;

	@Override
	public final void decode(int key, Object str) {
		switch (key) {
		case 1:
			this.nodeId = (Long) str;
			return;

		case 2:
			this.nodeName = ((String) str);
			return;
		}
	}
}
