/*
 * Decodes the live channel's counter message by hand from protocol buffer bytes.
 * CountInfo.parseFrom walks the top-level fields with a Reader. Each field 1 of wire type 2 is a
 * map entry, so it is read through a child Reader limited to that entry's length: field 1 as the
 * UTF-8 key and field 2 as the varint count. Every other field is skipped by its wire type.
 * Truncated or malformed input ends the parse with an IOException.
 */
package com.alibaba.android.dingtalk.live.msg.nano;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** The live channel's system business messages, in the protocol buffer wire format. */
public final class SysBizV1 {
    private SysBizV1() {
    }

    /** The live's counters (type 102): a map of counter name ("dig" is the likes) to its count, field 1. */
    public static final class CountInfo {
        public Map<String, Long> value;

        public static CountInfo parseFrom(byte[] data) throws IOException {
            CountInfo info = new CountInfo();
            info.value = new HashMap<String, Long>();
            Reader reader = new Reader(data, 0, data.length);
            while (reader.more()) {
                // A tag packs the field number and wire type as number<<3 | type; for example 0x0A
                // is field 1, type 2.
                int tag = (int) reader.varint();
                if (tag >>> 3 == 1 && (tag & 7) == 2) {
                    int length = (int) reader.varint();
                    // The child reader covers only this entry, and the parent moves past it, so a
                    // bad entry cannot read beyond its own length.
                    Reader entry = reader.sub(length);
                    // Missing fields keep these defaults; an entry with no count records 0.
                    String key = "";
                    long count = 0L;
                    while (entry.more()) {
                        int entryTag = (int) entry.varint();
                        if (entryTag >>> 3 == 1 && (entryTag & 7) == 2) {
                            key = entry.string((int) entry.varint());
                        } else if (entryTag >>> 3 == 2 && (entryTag & 7) == 0) {
                            count = entry.varint();
                        } else {
                            // Unknown entry fields are skipped so that newer senders can add
                            // fields without breaking the parse.
                            entry.skip(entryTag & 7);
                        }
                    }
                    // A key repeated across entries keeps the count of the last one.
                    info.value.put(key, count);
                } else {
                    reader.skip(tag & 7);
                }
            }
            return info;
        }
    }

    /** Reads varints, length-delimited fields and skips others, within [pos, end). */
    static final class Reader {
        private final byte[] data;
        private int pos;
        private final int end;

        Reader(byte[] data, int pos, int end) {
            this.data = data;
            this.pos = pos;
            this.end = end;
        }

        boolean more() {
            return pos < end;
        }

        /**
         * Reads seven bits per byte, low bits first, until a byte with a clear top bit; for
         * example 0xAC 0x02 gives 44 + (2<<7) = 300. More than ten bytes throws an IOException.
         */
        long varint() throws IOException {
            long result = 0L;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos >= end) {
                    throw new IOException("truncated varint");
                }
                byte b = data[pos++];
                result |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) {
                    return result;
                }
            }
            throw new IOException("malformed varint");
        }

        Reader sub(int length) throws IOException {
            // Stops a length from reaching past this reader's own end, which keeps nested readers
            // inside their parent.
            if (length < 0 || pos + length > end) {
                throw new IOException("truncated field");
            }
            Reader sub = new Reader(data, pos, pos + length);
            pos += length;
            return sub;
        }

        String string(int length) throws IOException {
            Reader sub = sub(length);
            // Uses sub to check the bounds and advance the position, then decodes those bytes as
            // UTF-8.
            return new String(data, sub.pos, length, "UTF-8");
        }

        /**
         * Handles wire types 0 (varint), 1 (8 bytes), 2 (length-prefixed) and 5 (4 bytes). Group
         * types 3 and 4, and any other type, throw an IOException.
         */
        void skip(int wireType) throws IOException {
            switch (wireType) {
                case 0:
                    varint();
                    break;
                case 1:
                    sub(8);
                    break;
                case 2:
                    sub((int) varint());
                    break;
                case 5:
                    sub(4);
                    break;
                default:
                    throw new IOException("unknown wire type " + wireType);
            }
        }
    }
}
