/*
 * Builds and parses length-prefixed frames. The sending constructor encodes the payload, a String
 * as its bytes and anything else through MsgPackWriter, behind a 5-byte header. The receiving
 * constructor reads the header back and decodes the payload with the class registered for its
 * message type. The frame array holds the bytes to send, or the bytes received.
 */
package unnamed;

import com.alibaba.android.dingbox.btinterface.BleInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Frame layout: 4-byte big-endian total length, 1-byte message type, then the payload.
 */
public final class TcpPacket {
    /**
     * Maps a message type to its payload class; a type mapped to null, or not mapped at all,
     * yields no payload on receipt.
     */
    private static Map<Integer, Class<?>> typeClasses = new HashMap<Integer, Class<?>>();
    private int messageType = 0;
    public Object payload;
    byte[] frame;

    static {
        typeClasses.put(1, null);
        typeClasses.put(2, BleInterface.DeviceActiveInfo.class);
        typeClasses.put(3, BleInterface.ActiveRequest.class);
        typeClasses.put(4, String.class);
    }

    public TcpPacket(int msg, Object object) {
        try {
            byte[] byteObject = null;
            messageType = msg;
            payload = object;
            if (payload != null) {
                if (payload instanceof String) {
                    // Uses the platform default charset, and the receiving side decodes with the
                    // same default.
                    byteObject = ((String) payload).getBytes();
                } else {
                    MsgPackWriter writer = new MsgPackWriter();
                    writer.writeObject(object);
                    byteObject = writer.buffer.toByteArray();
                }
            }
            // The length also counts the 5 header bytes: a 10-byte payload gives 15, written
            // big-endian as 00 00 00 0F.
            int length = (byteObject != null ? byteObject.length : 0) + 5;
            byte[] byLength = {(byte) (length >> 24 & 0xff), (byte) (length >> 16 & 0xff), (byte) (length >> 8 & 0xff), (byte) (length & 0xff)};
            frame = new byte[length];
            System.arraycopy(byLength, 0, frame, 0, 4);
            frame[4] = (byte) msg;
            if (byteObject != null) {
                System.arraycopy(byteObject, 0, frame, 5, length - 5);
            }
        } catch (Exception e) {
            // Any encoding failure is rethrown unchecked, with the original exception as its
            // cause.
            throw new IllegalArgumentException("Unable to encode payload", e);
        }
    }

    public TcpPacket(byte[] data) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        frame = data;
        int length = PacketIo.bytesToInt(frame, 0, 4);
        // A frame whose header length differs from the array length is left with type 0 and a null
        // payload.
        if (length == data.length) {
            messageType = data[4];
            Class<?> clazz = typeClasses.get(messageType);
            if (clazz == null) {
                payload = null;
            } else {
                // Strings bypass MsgPack: the bytes after the header are the text itself.
                if (clazz.getName().equals("java.lang.String")) {
                    payload = new String(data, 5, length - 5);
                } else {
                    try {
                        int i = length - 5;
                        try {
                            // Copies only the payload bytes, without the header, into the array
                            // the decoder gets.
                            baos.write(data, 5, i);
                            payload = MsgPackDecoder.fromBytes(clazz, baos.toByteArray());
                        } catch (Exception e) {
                            throw new IOException("Unable to decode payload", e);
                        }
                    } finally {
                        baos.close();
                    }
                }
            }
        }
    }
}
