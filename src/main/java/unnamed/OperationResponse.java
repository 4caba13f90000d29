/*
 * Decodes an operation result: key 1 is cast to the Long code, 2 to the message and 3 to the
 * Boolean success flag; other keys are ignored.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class OperationResponse implements MsgPackDecodable {
	@FieldId(1)
	public Long code;

	@FieldId(2)
	public String message;

	@FieldId(3)
	public Boolean success;

	@Override
	public final void decode(int fieldId, Object value) {
		switch (fieldId) {
		case 1:
			this.code = ((Long) value);
			return;

		case 2:
			this.message = ((String) value);
			return;

		case 3:
			this.success = ((Boolean) value);
			return;
		}
	}
}
