/*
 * Packs a value with MsgPackWriter, reads the bytes back with MsgPackReader and compares the
 * result with what was written. Integers are checked through their long value, whatever boxed type
 * the reader returns. Text, map keys included, comes back as UTF-8 byte arrays, and a list comes
 * back as an Object array.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** What MsgPackWriter packs, MsgPackReader reads back: every integer size, text, lists, maps. */
public class MsgPackRoundTripTest {

    private static Object roundTrip(Object value) throws Exception {
        MsgPackWriter writer = new MsgPackWriter();
        writer.writeObject(value);
        byte[] bytes = writer.buffer.toByteArray();
        // The reader takes the stream wrapped together with its exact byte count, the written
        // buffer's length.
        return new MsgPackReader(new ByteInputWrapper(new ByteArrayInputStream(bytes), bytes.length)).readValue();
    }

    private static long number(Object value) {
        return ((Number) value).longValue();
    }

    @Test
    public void integersOfEverySizeComeBackAsWritten() throws Exception {
        // Pairs such as 127 and 128, 255 and 256, -32 and -33, and -32768 and -32769 sit on either
        // side of the limits where MessagePack changes integer width, and Long.MIN_VALUE needs the
        // full eight bytes.
        for (long value : new long[]{0, 127, 128, 255, 256, 65535, 65536, 4294967296L, -1, -32, -33, -128, -129,
                -32768, -32769, Integer.MIN_VALUE, Long.MIN_VALUE}) {
            assertEquals(value, number(roundTrip(value)));
        }
    }

    @Test
    public void mapsListsAndTextKeepTheirContent() throws Exception {
        StringBuilder longText = new StringBuilder();
        // Forty copies of a two-character word make 80 characters of three UTF-8 bytes each, 240
        // bytes, too long for MessagePack's shortest string form.
        for (int i = 0; i < 40; i++) {
            longText.append("会议");
        }
        List<Object> list = new ArrayList<>(Arrays.<Object>asList(1, "a", true));
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("name", longText.toString());
        map.put("list", list);
        map.put("rate", 1.5d);

        Map<?, ?> read = (Map<?, ?>) roundTrip(map);
        assertEquals(3, read.size());
        Object name = null;
        Object readList = null;
        Object rate = null;
        for (Map.Entry<?, ?> e : read.entrySet()) {
            // Keys are matched as decoded text because they come back as byte arrays, not Strings.
            String key = new String((byte[]) e.getKey(), StandardCharsets.UTF_8);
            if (key.equals("name")) {
                name = e.getValue();
            } else if (key.equals("list")) {
                readList = e.getValue();
            } else if (key.equals("rate")) {
                rate = e.getValue();
            }
        }
        assertArrayEquals(longText.toString().getBytes(StandardCharsets.UTF_8), (byte[]) name);
        Object[] items = (Object[]) readList;
        assertEquals(1L, number(items[0]));
        assertEquals("a", new String((byte[]) items[1], StandardCharsets.UTF_8));
        assertTrue((Boolean) items[2]);
        assertEquals(1.5d, ((Number) rate).doubleValue(), 0d);
    }
}
