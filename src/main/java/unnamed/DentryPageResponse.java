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
	public final void decode(int key, Object str) {
		switch (key) {
		case 1:
			this.totalCount = ((Long) str);
			return;
		case 2:
			this.itemIds = ((List<String>) str);
			return;
		case 3:
			this.cursor = ((String) str);
			return;
		case 4:
			this.updateTime = ((Long) str);
			return;
		case 5:
			this.nextToken = ((String) str);
			return;
		}
	}
}
