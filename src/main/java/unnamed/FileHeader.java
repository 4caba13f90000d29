package unnamed;

import com.pnf.dex2jar9;

import java.nio.ByteBuffer;

public final class FileHeader extends BleService {
    public boolean timeSync;
    public int marker;
    public int atmUserId;
    public int deviceId;
    public int timestamp;
    public int serviceId;
    public int major;
    public int minor;
    public int duty;
    public int expireSeconds;

    @Override
    public final byte[] getData() {
        dex2jar9.b(dex2jar9.a() ? 1 : 0);
        // The fields fill exactly 20 bytes in big-endian order (1+4+4+4+2+2+1+2). serviceId is not
        // written. Wider values are truncated by the casts.
        ByteBuffer buffer = ByteBuffer.allocate(20);
        buffer.put((byte) marker);
        buffer.putInt(atmUserId);
        buffer.putInt(deviceId);
        buffer.putInt(timestamp);
        buffer.putShort((short) major);
        buffer.putShort((short) minor);
        buffer.put((byte) duty);
        buffer.putShort((short) expireSeconds);
        return buffer.array();
    }

    @Override
    public final short getType() {
        // Type codes are sent byte-swapped, so 6 becomes 0x0600 and 7 becomes 0x0700.
        return timeSync ? swapBytes((short) 7) : swapBytes((short) 6);
    }

    // Splits the value into high and low byte and recombines them in reverse order.
    private static short swapBytes(short number) {
        byte[] buffer = new byte[2];
        for (int i = 0; i < 2; i++) {
            buffer[i] = (byte) (number >> (1 - i) * 8);
        }
        return (short) ((buffer[1] << 8) + buffer[0]);
    }
}
