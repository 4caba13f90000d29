/*
 * ByteTransform step that passes its bytes to CodecUtils2.decode after any wrapped transform.
 */
package unnamed;

public final class DecryptTransform extends ByteTransform {
    public DecryptTransform() {
    }

    public DecryptTransform(ByteTransform back) {
        super(back);
    }

    @Override
    protected final byte[] doTransform(byte[] data) {
        return CodecUtils2.decode(data);
    }
}
