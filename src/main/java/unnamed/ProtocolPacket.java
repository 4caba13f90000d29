/*
 * Builds and parses length-prefixed frames: a 4-byte big-endian total length, one message type
 * byte, then a body. The encoding constructor turns a String into its bytes and any other object
 * into MsgPackWriter output. The decoding constructor checks the length prefix and decodes the
 * body into the class that classMap registers for the type. ProtocolCodec.readPacket supplies
 * complete frames to it, and writePacket sends the bytes field.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Network protocol packet
 */
public final class ProtocolPacket {

    /**
     * Message type to body class; a type mapped to null or absent leaves object null after
     * decoding.
     */
    private static Map<Integer, Class<?>> classMap = new HashMap<Integer, Class<?>>();

    static {
        classMap.put(5, null);
        classMap.put(6, DeviceInfoModel.class); // device info
    }

    public Object object;

    /**
     * Message type
     */
    private int msgType = 0;
    byte[] bytes;

    public ProtocolPacket(int msg, Object object) {
        try {
            this.msgType = msg;
            this.object = object;

            byte[] buff = null;
            if (this.object != null) {
                if (this.object instanceof String){
                    buff = ((String) this.object).getBytes();
                } else{
                    MsgPackWriter writer = new MsgPackWriter();
                    writer.writeObject(object);
                    buff = writer.buffer.toByteArray();
                }
            }

            int dataLen = 0;

            if (buff != null) {
                dataLen = buff.length;
            }

            byte[] dataLenBuffs = new byte[4];
            // The length counts the 4 prefix bytes and the type byte, so a 10-byte body gives 15,
            // written as 00 00 00 0F.
            int length = dataLen + 5;
            dataLenBuffs[0] = (byte) ((length >> 24) & 0xFF);
            dataLenBuffs[1] = (byte) ((length >> 16) & 0xFF);
            dataLenBuffs[2] = (byte) ((length >> 8) & 0xFF);
            dataLenBuffs[3] = (byte) (length & 0xFF);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            baos.write(dataLenBuffs, 0, dataLenBuffs.length);
            // ByteArrayOutputStream.write(int) keeps only the low 8 bits of the type.
            baos.write(msg);
            if (buff != null) {
                baos.write(buff);
            }
            bytes = baos.toByteArray();
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public ProtocolPacket(byte[] bytes) {

        this.bytes = bytes;

        int length = ProtocolCodec.readBigEndianInt(this.bytes, 0, 4);
        // On a length mismatch the constructor returns with msgType 0 and object null, keeping
        // only the raw bytes.
        if (length != bytes.length) {
            return;
        }

        // The type byte is signed, so values 128 to 255 come back negative and match no key in
        // classMap.
        msgType = bytes[4];

        Class<?> cls = classMap.get(msgType);
        if (cls == null) {
            object = null;
        } else if (cls.getName().equals("java.lang.String")) {
            object = new String(bytes, 5, length - 5);
        } else {
            try {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bos.write(bytes, 5, length - 5);
                object = MsgPackDecoder.fromBytes(cls, bos.toByteArray());
                bos.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
