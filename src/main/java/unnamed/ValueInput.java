package unnamed;

import java.io.IOException;

/**
 * The bytes that MsgPackReader decodes: big-endian primitives read in order. advance() ends the
 * read of one multi-byte value.
 */
public interface ValueInput {
    boolean hasMore();

    byte readByte() throws IOException;

    short readShort() throws IOException;

    int readInt() throws IOException;

    long readLong() throws IOException;

    float readFloat() throws IOException;

    double readDouble() throws IOException;

    void readFully(byte[] buffer, int offset, int length) throws IOException;

    void advance();
}
