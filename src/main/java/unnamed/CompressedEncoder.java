/*
 * Compresses its input with ByteCompressor and turns the result into bytes through CodecUtils2, as
 * one ByteTransform step; the optional constructor argument is passed to ByteTransform.
 */
package unnamed;

public final class CompressedEncoder extends ByteTransform {
    CompressedEncoder() {
        super();
    }

    public CompressedEncoder(ByteTransform transform2Data) {
        super(transform2Data);
    }

    @Override
    protected final byte[] doTransform(byte[] input) {
        return CodecUtils2.toBytes(ByteCompressor.compress(input));
    }
}
