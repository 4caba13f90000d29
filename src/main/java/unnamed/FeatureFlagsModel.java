/*
 * Decodable model of seven optional fields: an enabled flag, a label, a count, a description and
 * three option flags, each filled by decode from its FieldId number.
 */
package unnamed;

import com.laiwang.idl.FieldId;

public final class FeatureFlagsModel implements MsgPackDecodable {
    @FieldId(1)
    public Boolean enabled;
    @FieldId(2)
    public String label;
    @FieldId(3)
    public Integer count;
    @FieldId(4)
    public String description;
    @FieldId(5)
    public Boolean optionA;
    @FieldId(6)
    public Boolean optionB;
    @FieldId(7)
    public Boolean optionC;

    /**
     * Every field stays null until its id arrives, so readers must handle null Booleans and
     * Integers before unboxing them; ids outside 1 to 7 are ignored.
     */
    @Override
    public final void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.enabled = (Boolean) obj;
                return;
            case 2:
                this.label = (String) obj;
                return;
            case 3:
                this.count = (Integer) obj;
                return;
            case 4:
                this.description = (String) obj;
                return;
            case 5:
                this.optionA = (Boolean) obj;
                return;
            case 6:
                this.optionB = (Boolean) obj;
                return;
            case 7:
                this.optionC = (Boolean) obj;
                return;
            default:
                return;
        }
    }
}
