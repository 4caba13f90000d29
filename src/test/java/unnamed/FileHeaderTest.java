/*
 * Checks that FileHeader.getData packs its fields into 20 big-endian bytes: a marker byte, three
 * ints, two shorts, a byte and a short (1 + 12 + 4 + 1 + 2). It also checks that getType is
 * 0x0600, or 0x0700 once timeSync is set.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.ByteBuffer;

public class FileHeaderTest {

    @Test
    public void headerIsTwentyBigEndianBytesWithASwappedType() {
        FileHeader header = new FileHeader();
        header.marker = 0x7F;
        header.atmUserId = 1;
        header.deviceId = 2;
        header.timestamp = 3;
        header.major = 4;
        header.minor = 5;
        header.duty = 6;
        header.expireSeconds = 0x1234;
        header.serviceId = 99;
        // ByteBuffer reads big-endian by default, so reading the values back unchanged shows the
        // header writes big-endian.
        ByteBuffer data = ByteBuffer.wrap(header.getData());
        assertEquals(20, data.capacity());
        assertEquals(0x7F, data.get());
        assertEquals(1, data.getInt());
        assertEquals(2, data.getInt());
        assertEquals(3, data.getInt());
        assertEquals(4, data.getShort());
        assertEquals(5, data.getShort());
        assertEquals(6, data.get());
        // The 20 bytes end with expireSeconds, so serviceId 99 is not among the bytes read.
        assertEquals(0x1234, data.getShort());
        assertEquals(0x0600, header.getType());
        header.timeSync = true;
        assertEquals(0x0700, header.getType());
    }
}
