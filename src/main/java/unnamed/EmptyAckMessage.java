/*
 * Decodes a message that has no fields, so every id and value is discarded.
 */
package unnamed;

public final class EmptyAckMessage implements MsgPackDecodable {
    @Override
    public void decode(int fieldId, Object value) {
    }
}
