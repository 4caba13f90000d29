/*
 * Turns values into MessagePack bytes on the given output, one call per value, in call order.
 * Boxed integers all go through write(long), and strings share the raw form of write(byte[]).
 * Arrays and maps write only their count, so the caller must follow with exactly that many values,
 * two per map entry (key, then value).
 */
package unnamed;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes values in the MessagePack form that MsgPackReader reads: the smallest integer form that
 * holds a value, float and double, strings and bytes as raw (UTF-8 for strings), arrays and maps
 * with their counts first.
 */
public final class PackEncoder {
    private final BinaryOutput out;

    public PackEncoder(BinaryOutput out) {
        this.out = out;
    }

    public void writeNil() throws IOException {
        out.writeByte(0xc0);
    }

    /**
     * A null argument here or in any boxed overload throws NullPointerException on unboxing.
     */
    public void write(Boolean value) throws IOException {
        out.writeByte(value ? 0xc3 : 0xc2);
    }

    public void write(Byte value) throws IOException {
        write(value.longValue());
    }

    public void write(Short value) throws IOException {
        write(value.longValue());
    }

    public void write(Integer value) throws IOException {
        write(value.longValue());
    }

    public void write(Long value) throws IOException {
        write(value.longValue());
    }

    public void write(long value) throws IOException {
        // Non-negative: 0 to 127 is one byte with no type byte; larger values take 1, 2, 4 or 8
        // bytes after 0xcc to 0xcf, so 200 gives 0xcc then 200.
        if (value >= 0) {
            if (value < 128) {
                out.writeByte((int) value);
            } else if (value < 256) {
                out.writeByte(0xcc);
                out.writeByte((int) value);
            } else if (value < 65536) {
                out.writeByte(0xcd);
                out.writeShort((int) value);
            } else if (value < 4294967296L) {
                out.writeByte(0xce);
                // From 2^31 up, the int cast turns negative but keeps the low 32 bits that the
                // unsigned form carries.
                out.writeInt((int) value);
            } else {
                out.writeByte(0xcf);
                out.writeLong(value);
            }
        } else if (value >= -32) {
            out.writeByte((int) value);
        } else if (value >= Byte.MIN_VALUE) {
            out.writeByte(0xd0);
            out.writeByte((int) value);
        } else if (value >= Short.MIN_VALUE) {
            out.writeByte(0xd1);
            out.writeShort((int) value);
        } else if (value >= Integer.MIN_VALUE) {
            out.writeByte(0xd2);
            out.writeInt((int) value);
        } else {
            out.writeByte(0xd3);
            out.writeLong(value);
        }
    }

    public void write(Float value) throws IOException {
        out.writeByte(0xca);
        out.writeFloat(value);
    }

    public void write(Double value) throws IOException {
        out.writeByte(0xcb);
        out.writeDouble(value);
    }

    public void write(String value) throws IOException {
        write(value.getBytes(StandardCharsets.UTF_8));
    }

    public void write(byte[] value) throws IOException {
        int length = value.length;
        // Under 32 bytes the length sits in the type byte, so a 5-byte UTF-8 string starts with
        // 0xa5.
        if (length < 32) {
            out.writeByte(0xa0 | length);
        } else if (length < 65536) {
            out.writeByte(0xda);
            out.writeShort(length);
        } else {
            out.writeByte(0xdb);
            out.writeInt(length);
        }
        out.write(value);
    }

    public void writeArrayBegin(int size) throws IOException {
        // Under 16 elements the count sits in the type byte, so 3 gives 0x93.
        if (size < 16) {
            out.writeByte(0x90 | size);
        } else if (size < 65536) {
            out.writeByte(0xdc);
            out.writeShort(size);
        } else {
            out.writeByte(0xdd);
            out.writeInt(size);
        }
    }

    /** Nothing marks an array's end: its count came first. */
    public void writeArrayEnd(boolean check) {
    }

    public void writeMapBegin(int size) throws IOException {
        // Size counts entries, not values: 2 entries give 0x82, then four values.
        if (size < 16) {
            out.writeByte(0x80 | size);
        } else if (size < 65536) {
            out.writeByte(0xde);
            out.writeShort(size);
        } else {
            out.writeByte(0xdf);
            out.writeInt(size);
        }
    }

    /**
     * Writes nothing; the count was written by writeMapBegin.
     */
    public void writeMapEnd(boolean check) {
    }
}
