/*
 * Reads and writes length-prefixed frames made of a 4-byte big-endian length, which counts the
 * header itself, followed by the body. readPacket returns a TcpPacket built from the whole frame,
 * header included, and writePacket writes a packet's frame bytes unchanged. Neither method closes
 * the stream it is given.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class PacketIo {
    /**
     * Returns null when the stream is null, or when it ends before the four header bytes or
     * partway through the body.
     */
    public static TcpPacket readPacket(InputStream inputStream) throws IOException {
        TcpPacket packet = null;
        InputStream bis = inputStream;
        if (inputStream != null) {
            try {
                byte[] header = new byte[4];
                int len = 0;
                while (true) {
                    if (len >= 4) {
                        int length = readHeaderLength(header);
                        // The length includes the header, so a value below 5 would mean an empty
                        // body. For example, header 00 00 00 0A gives 10, and six body bytes
                        // follow.
                        if (length < 5) {
                            throw new IOException("invalid frame length: " + length);
                        }
                        ByteArrayOutputStream content = new ByteArrayOutputStream();
                        content.write(header, 0, 4);
                        // Reads at most 8192 bytes at a time and never past the frame's length, so
                        // no byte of the next frame is consumed.
                        byte[] chunk = new byte[Math.min(length - 4, 8192)];
                        while (len < length) {
                            int temp = bis.read(chunk, 0, Math.min(chunk.length, length - len));
                            // A read that returns 0 just loops and reads again.
                            if (temp > 0) {
                                content.write(chunk, 0, temp);
                                len += temp;
                            } else if (temp == -1) {
                                return packet;
                            }
                        }
                        packet = new TcpPacket(content.toByteArray());
                        break;
                    }
                    // Partial reads accumulate until all four header bytes are in.
                    int temp = bis.read(header, len, 4 - len);
                    if (temp > 0) {
                        len += temp;
                    } else if (temp == -1) {
                        break;
                    }
                }
            } finally {
                // The caller owns the stream and closes it.
            }
        }
        return packet;
    }

    public static void writePacket(TcpPacket protocol, OutputStream outputStream) throws IOException {
        if (outputStream != null) {
            // Flushed but not closed, so the caller's stream stays open; protocol must not be
            // null.
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(outputStream);
            byte[] buffData = protocol.frame;
            bufferedOutputStream.write(buffData);
            bufferedOutputStream.flush();
        }
    }

    private static int readHeaderLength(byte[] b) {
        int intValue = 0;
        for (int i = 0; i < 4; i++) {
            // Big-endian: bytes 00 00 01 02 give 258.
            intValue += (b[i] & 0xff) << (3 - i) * 8;
        }
        return intValue;
    }

    // Always reads the first four bytes big-endian; byteOffset and byteCount are not used.
    public static int bytesToInt(byte[] b, int byteOffset, int byteCount) {
        // b needs at least four bytes.
        int intValue = 0;
        for (int i = 0; i < 4; i++) {
            intValue += (b[i] & 0xff) << (3 - (i + 0)) * 8;
        }
        return intValue;
    }
}
