/*
 * Holds a summary type and a count, decoded from field ids 1 and 2; Interaction.toSNInteraction
 * copies them into CommentSummaryObject.mType and mCount.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class CommentSummary implements MsgPackDecodable {
    @FieldId(1)
    public Integer summaryType;
    @FieldId(2)
    public Integer summaryCount;

    @Override
    public final void decode(int fieldID, Object value) {
        switch (fieldID) {
            case 1:
                this.summaryType = (Integer) value;
                return;
            case 2:
                this.summaryCount = (Integer) value;
                return;
            default:
                return;
        }
    }
}
