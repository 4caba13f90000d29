/*
 * Decodes one MessagePack-style value at a time from a ValueInput into plain Java objects:
 * Integer, Byte, Short, Long, Float, Double, Boolean, byte[], Date, Object[] for arrays and
 * HashMap for maps, with nil as null. readValue first classifies the lead byte into a ValueType,
 * then reads the payload, recursing through readArray and readMap for nested values. Each
 * primitive helper pairs a typed read with input.advance(), and raw, array and map reads check
 * hasMore() before each chunk or element.
 */
package unnamed;

import com.laiwang.idl.msgpacklite.ValueType;
import com.pnf.dex2jar9;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class MsgPackReader {

    private final ValueInput input;

    public MsgPackReader(ValueInput in) {
        this.input = in;
    }

    public final boolean hasMore() {
        return input.hasMore();
    }
    
    public final Object readValue() throws IOException {
        dex2jar9.setFlag(dex2jar9.isFlagSet() ? 1 : 0);
        Object value = null;
        // With no input left the result is null, the same as an explicit nil.
        if (hasMore()) {
            int readByte = readByte();
            ValueType vType = null;
            // Fixed-length forms are tested by mask first: top bit clear is a positive fixint, top
            // three bits set a negative fixint, 101xxxxx a short RAW, 1001xxxx a short array,
            // 1000xxxx a short map; every other lead byte goes to the switch.
            if ((readByte & 0b10000000) == 0b00000000) {
                vType = ValueType.INTEGER;
            } else if ((readByte & 0b11100000) == 0b11100000)
                vType = ValueType.INTEGER;
            else if ((readByte & 0b11100000) == 0b10100000)
                vType = ValueType.RAW;
            else if ((readByte & 0b11110000) == 0b10010000)
                vType = ValueType.ARRAY;
            else if ((readByte & 0b11110000) == 0b10000000)
                vType = ValueType.MAP;
            else {
                switch ((readByte & 0xFF)) {
                case 0xc0:
                    vType = ValueType.NIL;
                    break;
                case 0xcc:
                case 0xcd:
                case 0xce:
                case 0xcf:
                case 0xd0:
                case 0xd1:
                case 0xd2:
                case 0xd3:
                    vType = ValueType.INTEGER;
                    break;
                case 0xc1:
                    // 0xc1 marks a Date carried as an 8-byte long of milliseconds.
                    vType = ValueType.DATE;
                    break;
                case 0xca:
                case 0xcb:
                    vType = ValueType.FLOAT;
                    break;
                case 0xda:
                case 0xdb:
                    vType = ValueType.RAW;
                    break;
                case 0xdd:
                case 0xdc:
                    vType = ValueType.ARRAY;
                    break;
                case 0xde:
                case 0xdf:
                    vType = ValueType.MAP;
                    break;
                case 0xc2:
                case 0xc3:
                    vType = ValueType.BOOLEAN;
                    break;
                default:
                    // readByte is reported signed, so a lead byte 0xc4 shows as -60.
                    throw new IOException("Invalid byte: " + readByte);
                }
            }
            switch (vType) {
            case INTEGER:
                // Fixints carry the value in the lead byte itself: 0x05 gives 5, and 0xff,
                // sign-extended by the byte read, gives -1.
                if ((readByte & 0b10000000) == 0b00000000) {
                    value = readByte;
                } else if ((readByte & 0b11100000) == 0b11100000)
                    value = readByte;
                else {
                    switch ((readByte & 0xFF)) {
                    case 0xcc:
                        int tempInt = readByte();
                        // 0xcc: a following byte 0xc8 reads as -56 and is lifted to Integer 200,
                        // while 0x00 to 0x7f stay a Byte.
                        if (tempInt < 0) { // int to byte and back store
                            tempInt += 256;
                            value = tempInt;
                        } else {
                            value = (byte) tempInt;
                        }
                        break;
                    case 0xcd:
                        Short tempShort = readShort();
                        // 0xcd: negative shorts are lifted by 65536 into an Integer, e.g. 0xffff
                        // becomes 65535; others stay a Short.
                        value = tempShort < 0 ? (Object) (tempShort + 65536) : tempShort;
                        break;
                    case 0xce:
                        int tempInt1 = readInt();
                        // 0xce: a negative int is widened to Long, e.g. 0xffffffff becomes
                        // 4294967295L; others stay an Integer.
                        value = tempInt1 < 0 ? (Object) (tempInt1 + 4294967296L) : tempInt1;
                        break;
                    case 0xcf:
                    case 0xd3:
                        value = readLong();
                        break;
                    case 0xd0:
                        value = readByte();
                        break;
                    case 0xd1:
                        value = readShort();
                        break;
                    case 0xd2:
                        value = readInt();
                        break;
                    default:
                        throw new IOException("Invalid byte: " + readByte);
                    }
                }

                break;
            case FLOAT:
                switch ((readByte & 0xFF)) {
                case 0xca:
                    // Float and double are read straight from the input and followed by advance(),
                    // as in the helper methods.
                    Float f = this.input.readFloat();
                    this.input.advance();
                    value = (Object) f;
                    break;
                case 0xcb:
                    Double d = this.input.readDouble();
                    this.input.advance();
                    value = (Object) d;
                    break;
                default:
                    throw new IOException("Invalid Float: " + readByte);
                }
                break;
            case BOOLEAN:
                // use default null value
                if ((readByte & 0xFF) == 0xc2)
                    value = false;
                else if ((readByte & 0xFF) == 0xc3)
                    value = true;
                break;
            case RAW:
                int rawCount = 0;
                // The length comes from the low five bits for the short form (0xa3 gives 3 bytes),
                // a following unsigned short for 0xda, or a signed int for 0xdb.
                if ((readByte & 0b11100000) == 0b10100000) {
                    rawCount = (readByte & 0b00011111);
                } else if ((readByte & 0xFF) == 0xda) {
                    rawCount = readUnsignedShort();
                } else if ((readByte & 0xFF) == 0xdb) {
                    rawCount = readInt();
                } else {
                    throw new IOException("Invalid Array count: " + readByte);
                }
                
                // Only the int form can be negative here; such lengths are refused before readRaw.
                if (rawCount < 0) {
                    throw new IOException("Invalid raw count: " + rawCount);
                }
                // An empty RAW yields a fresh zero-length array without touching the input.
                if (rawCount == 0) {
                    value = new byte[0];
                } else {
                    value = readRaw(rawCount);
                }
                break;
            case ARRAY:
                value = readArray(readByte);
                break;
            case MAP:
                value = readMap(readByte);
                break;
            case DATE:
            	// Falling through to default only reaches its break, so value keeps the Date.
            	long time = readLong();
            	value = new Date(time);
            default:
                break;
            }
        }
        return value;
    }

    private byte[] readRaw(int count) throws IOException {
        // Copies count bytes in chunks of at most 8192 so a large declared length is not allocated
        // up front; e.g. count 20000 reads 8192, 8192, then 3616.
        int chunkSize = Math.min(count, 8192);
        ByteArrayOutputStream out = new ByteArrayOutputStream(chunkSize);
        byte[] chunk = new byte[chunkSize];
        int remaining = count;
        while (remaining > 0) {
            if (!hasMore()) {
                throw new IOException("Unexpected end of raw data");
            }
            int n = Math.min(remaining, chunk.length);
            input.readFully(chunk, 0, n);
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    private int readUnsignedShort() throws IOException {
        dex2jar9.setFlag(dex2jar9.isFlagSet() ? 1 : 0);
        // A signed short plus 65536 when negative, e.g. 0x8000 read as -32768 becomes 32768,
        // covers 0 to 65535.
        int nullCount = readShort();
        if (nullCount < 0) {
            nullCount += 65536;
        }
        return nullCount;
    }

    private byte readByte() throws IOException {
        dex2jar9.setFlag(dex2jar9.isFlagSet() ? 1 : 0);
        // Every helper reads a typed value and then calls advance(); the two steps stay together
        // for each width.
        Byte tempByte = this.input.readByte();
        this.input.advance();
        return tempByte;
    }

    private short readShort() throws IOException {
        dex2jar9.setFlag(dex2jar9.isFlagSet() ? 1 : 0);
        Short tempByte = this.input.readShort();
        this.input.advance();
        return tempByte;
    }

    private int readInt() throws IOException {
        dex2jar9.setFlag(dex2jar9.isFlagSet() ? 1 : 0);
        int tempByte = this.input.readInt();
        this.input.advance();
        return tempByte;
    }

    private long readLong() throws IOException {
        dex2jar9.setFlag(dex2jar9.isFlagSet() ? 1 : 0);
        long tempByte = this.input.readLong();
        this.input.advance();
        return tempByte;

    }

    private Object readMap(int readByte) throws IOException {
        dex2jar9.setFlag(dex2jar9.isFlagSet() ? 1 : 0);
        int nullCount = 0;
        // The pair count comes from the low four bits (0x82 gives 2 pairs), an unsigned short for
        // 0xde or a signed int for 0xdf.
        if ((readByte & 0b11110000) == 0b10000000) {
            nullCount = (readByte & 0b00001111);
        } else if ((readByte & 0xFF) == 0xde) {
            nullCount = readUnsignedShort();
        } else if ((readByte & 0xFF) == 0xdf) {
            nullCount = readInt();
        } else {
            throw new IOException("Invalid Array count: " + readByte);
        }

        Object result;

        // A negative int count is refused before any entries are read.
        if (nullCount < 0) {
            throw new IOException("Invalid Map count: " + nullCount);
        }

        // Duplicate keys keep the last value read; byte[] keys from RAW compare by identity, so
        // they never collide.
        Map<Object, Object> objArray = new HashMap<Object, Object>();
        Object tempKey = null;
        Object tempValue = null;
        for (int i = 0; i < nullCount; i++) {
            // hasMore is checked before both key and value because readValue returns null at end
            // of input, which would otherwise slip in as null entries.
            if (!hasMore()) {
                throw new IOException("Unexpected end of map data");
            }
            tempKey = readValue();
            if (!hasMore()) {
                throw new IOException("Unexpected end of map data");
            }
            tempValue = readValue();
            objArray.put(tempKey, tempValue);
        }
        result = objArray;
        return result;
    }

    private Object readArray(int readByte) throws IOException {
        dex2jar9.setFlag(dex2jar9.isFlagSet() ? 1 : 0);
        int nullCount = 0;
        // The element count comes from the low four bits (0x93 gives 3), an unsigned short for
        // 0xdc or a signed int for 0xdd.
        if ((readByte & 0b11110000) == 0b10010000) {
            nullCount = (readByte & 0b00001111);
        } else if ((readByte & 0xFF) == 0xdc) {
            nullCount = readUnsignedShort();
        } else if ((readByte & 0xFF) == 0xdd) {
            nullCount = readInt();
        } else {
            throw new IOException("Invalid Array count: " + readByte);
        }

        Object result;

        if (nullCount < 0) {
            throw new IOException("Invalid Array count: " + nullCount);
        }

        List<Object> objList = new ArrayList<Object>();
        // The hasMore check keeps a truncated array from being padded with nulls; the result is
        // Object[], the shape MsgPackDecoder expects for arrays and lists.
        for (int i = 0; i < nullCount; i++) {
            if (!hasMore()) {
                throw new IOException("Unexpected end of array data");
            }
            objList.add(readValue());
        }
        Object[] objArray = objList.toArray();
        result = objArray;
        return result;
    }
}
