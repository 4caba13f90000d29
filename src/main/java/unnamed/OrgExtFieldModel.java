/*
 * Describes one extension field of an organisation: its id, owning org id, name, required flag and
 * format, each set by one decode call with the matching field id.
 */
package unnamed;

import com.laiwang.idl.FieldId;

/**
 * Wire model: fields absent from the payload stay null; unknown field ids are ignored.
 */
public final class OrgExtFieldModel implements MsgPackDecodable {
    @FieldId(1)
    public Long id;

    @FieldId(2)
    public Long orgId;

    @FieldId(3)
    public String name;

    @FieldId(4)
    public Boolean required;

    @FieldId(5)
    public String format;

    @Override
    public final void decode(int fieldId, Object value) {
        // Ids 1 to 5 map in declaration order; required stays a boxed Boolean, so null means the
        // payload left it out, and a wrong-typed value throws ClassCastException.
        switch (fieldId) {
            case 1:
                this.id = (Long) value;
                return;
            case 2:
                this.orgId = (Long) value;
                return;
            case 3:
                this.name = (String) value;
                return;
            case 4:
                this.required = (Boolean) value;
                return;
            case 5:
                this.format = (String) value;
                return;
            default:
                return;
        }
    }
}
