/*
 * Carries four identifiers set by decode from field-indexed values, with a readable toString.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class QueryRoomOpenParam implements MsgPackDecodable {

    @FieldId(1)
    public String corpId;

    @FieldId(2)
    public String appId;

    @FieldId(3)
    public Long devId;

    @FieldId(4)
    public Integer devServId;

    @Override
    public final void decode(int idx, Object value) {
        switch (idx) {
            case 1:
                this.corpId = (String) value;
                break;
            case 2:
                this.appId = (String) value;
                break;
            case 3:
                // Index 3 needs a Long. An Integer value, even a small one, throws
                // ClassCastException, because casts do not convert between boxed types.
                this.devId = (Long) value;
                break;
            case 4:
                this.devServId = (Integer) value;
                break;
        }
    }

    @Override
    public final String toString() {
        // Strings are quoted and null fields print as null, e.g. QueryRoomOpenParam{corpId='null',
        // appId='a1', devId=5, devServId=null}.
        return "QueryRoomOpenParam{"
                + "corpId='" + this.corpId + '\''
                + ", appId='" + this.appId + '\''
                + ", devId=" + this.devId
                + ", devServId=" + this.devServId
                + '}';
    }
}
