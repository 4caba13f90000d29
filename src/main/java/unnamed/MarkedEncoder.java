/*
 * Appends the marker "||1" to the string form of its input and converts the result back to bytes,
 * as one ByteTransform step; for example, "abc" becomes "abc||1".
 */
package unnamed;

import com.pnf.dex2jar9;

public final class MarkedEncoder extends ByteTransform {
    MarkedEncoder() {
        super();
    }

    public MarkedEncoder(ByteTransform transform2Data) {
        super(transform2Data);
    }

    @Override
    protected final byte[] doTransform(byte[] input) {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        // 追加 "||1" 标记后再转回字节
        StringBuilder builder = new StringBuilder();
        builder.append(ByteStringUtils.toStr(input)).append("||").append(1);

        return ByteStringUtils.toBytes(builder.toString());
    }
}
