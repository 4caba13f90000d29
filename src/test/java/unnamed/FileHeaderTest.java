package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.nio.ByteBuffer;

public class FileHeaderTest {

    @Test
    public void headerIsTwentyBigEndianBytesWithASwappedType() {
        FileHeader header = new FileHeader();
        header.marker = 0x7F;
        header.firstInt = 1;
        header.secondInt = 2;
        header.thirdInt = 3;
        header.firstShort = 4;
        header.secondShort = 5;
        header.byteValue = 6;
        header.thirdShort = 0x1234;
        header.reserved = 99;
        ByteBuffer data = ByteBuffer.wrap(header.getData());
        assertEquals(20, data.capacity());
        assertEquals(0x7F, data.get());
        assertEquals(1, data.getInt());
        assertEquals(2, data.getInt());
        assertEquals(3, data.getInt());
        assertEquals(4, data.getShort());
        assertEquals(5, data.getShort());
        assertEquals(6, data.get());
        assertEquals(0x1234, data.getShort());
        assertEquals(0x0600, header.getType());
        header.useAlternate = true;
        assertEquals(0x0700, header.getType());
    }
}
