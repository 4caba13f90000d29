package unnamed;

/**
 * ByteTransform step that returns its input array itself, unchanged.
 */
public final class IdentityTransform extends ByteTransform {
    @Override
    final protected byte[] doTransform(byte[] data) {
        return data;
    }
}
