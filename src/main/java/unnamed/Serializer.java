package unnamed;

import java.io.IOException;

/** Turns pushed bytes into models, by the format's name ("p": MessagePack). */
public abstract class Serializer {
    private static final Serializer MSGPACK = new Serializer() {
        @Override
        public Object deserialize(byte[] bytes, Class<?> type) throws IOException {
            if (bytes == null) {
                throw new IOException("no bytes");
            }
            Object value = MsgPackDecoder.fromBytes(type, bytes);
            if (value == null) {
                throw new IOException("can't read a " + type.getSimpleName());
            }
            return value;
        }
    };

    /** The serializer of the format; only MessagePack ("p") is spoken. */
    public static Serializer get(String format) {
        if (!"p".equals(format)) {
            throw new IllegalArgumentException("unknown format " + format);
        }
        return MSGPACK;
    }

    public abstract Object deserialize(byte[] bytes, Class<?> type) throws IOException;
}
