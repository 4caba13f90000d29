package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The bytes of a MessagePack payload of known length, read in network (big-endian) order. Each
 * read consumes its bytes; there are more values while fewer than the length were read.
 */
public final class ByteInputWrapper implements ValueInput {
    private final DataInputStream in;
    private final int length;
    private int position;

    public ByteInputWrapper(InputStream in, int length) {
        this.in = new DataInputStream(in);
        this.length = length;
    }

    @Override
    public boolean hasMore() {
        return position < length;
    }

    @Override
    public byte readByte() throws IOException {
        byte b = in.readByte();
        position += 1;
        return b;
    }

    @Override
    public short readShort() throws IOException {
        short s = in.readShort();
        position += 2;
        return s;
    }

    @Override
    public int readInt() throws IOException {
        int i = in.readInt();
        position += 4;
        return i;
    }

    @Override
    public long readLong() throws IOException {
        long l = in.readLong();
        position += 8;
        return l;
    }

    @Override
    public float readFloat() throws IOException {
        float f = in.readFloat();
        position += 4;
        return f;
    }

    @Override
    public double readDouble() throws IOException {
        double d = in.readDouble();
        position += 8;
        return d;
    }

    @Override
    public void readFully(byte[] buffer, int offset, int count) throws IOException {
        in.readFully(buffer, offset, count);
        position += count;
    }

    /** Ends the value just read; each read already consumed its bytes, so nothing is left to do. */
    @Override
    public void advance() {
    }
}
