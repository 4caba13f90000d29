/*
 * Decodes a bind status along with two string lists, and formats the result for logs. toString
 * writes bindStatus and then each non-null list as comma-joined entries, ending each part with a
 * semicolon.
 */
package unnamed;

import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.laiwang.idl.FieldId;
import com.pnf.dex2jar2;

import java.util.List;

public final class BindStatusResult implements MsgPackDecodable {
    @FieldId(1)
    public Integer bindStatus;
    @FieldId(2)
    public List<String> support;
    @FieldId(3)
    public List<String> names;

    @Override
    public final void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                this.bindStatus = (Integer) value;
                break;
            case 2:
                // The list is cast without checking its element type, so a non-string element
                // fails only when it is read.
                this.support = (List<String>) value;
                break;
            case 3:
                this.names = (List<String>) value;
                break;
        }
    }

    @Override
    public final String toString() {
        dex2jar2.b(dex2jar2.a() ? 1 : 0);
        final DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
        builder.append("bindStatus=").append(bindStatus).append(";");
        // A null list is left out entirely, and an empty list gives "support=;". For example,
        // ["a","b"] gives "support=a,b;".
        if (support != null) {
            builder.append("support=");
            for (int i = 0; i < support.size(); i++) {
                if (i != 0) {
                    builder.append(",");
                }
                builder.append(support.get(i));
            }
            builder.append(";");
        }
        if (names != null) {
            // Written under the label name=, not names=.
            builder.append("name=");
            for (int i = 0; i < names.size(); i++) {
                if (i != 0) {
                    builder.append(",");
                }
                builder.append(names.get(i));
            }
            builder.append(";");
        }
        return builder.toString();
    }
}
