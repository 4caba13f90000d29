package unnamed;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * NetworkProtocol codec
 */
public final class ProtocolCodec {
	/**
	 * Read and parse data from input stream
	 * 
	 * @param input
	 *            data stream
	 * @return ProtocolPacket
	 * @throws IOException
	 */
	public static ProtocolPacket readPacket(InputStream input)
			throws IOException {
		// A null stream yields null rather than an exception.
		if (input == null) {
			return null;
		}

		byte[] header = new byte[4];
		int count = 0;

		InputStream inputStream = input;
		// Loops until all 4 header bytes arrive. End of stream first closes the stream, which
		// closes the caller's input too, and returns null.
		while (count < 4) {
			int bytes = inputStream.read(header, count, 4 - count);
			if (bytes > 0) {
				count += bytes;
			}
			if (bytes == -1) {
				inputStream.close();
				return null;
			}
		}

		// The length covers the whole frame, header and type byte included.
		int length = bytesToInt(header);

		// Frames shorter than the header and type byte, or over 1 MiB (1048576 bytes), return
		// null, and their body is left unread.
		if (length < 5 || length > (1024 * 1024)) {
			return null;
		}

		byte[] content = new byte[length];

		// The header is kept at the front so ProtocolPacket's length check sees the full frame.
		System.arraycopy(header, 0, content, 0, 4);
		while (count < length) {
			int bytes = inputStream.read(content, count, length - count);
			if (bytes > 0) {
				count += bytes;
			}
			if (bytes == -1) {
				inputStream.close();
				return null;
			}
		}

		return new ProtocolPacket(content);
	}

	/**
	 * Write protocol packet into output stream
	 * 
	 * @param packet
	 *            ProtocolPacket
	 * @param output
	 *            data stream
	 * @throws IOException
	 */
	public static void writePacket(ProtocolPacket packet, OutputStream output)
			throws IOException {
		if (output == null || packet == null) {
			return;
		}

		BufferedOutputStream outputStream = new BufferedOutputStream(output);
		byte[] buffData = packet.bytes;

		outputStream.write(buffData);
		// The flush is required because the buffered wrapper would otherwise hold the frame.
		outputStream.flush();
	}

	/**
	 * Convert byte array to int
	 * */
	private static int bytesToInt(byte[] bytes) {
		// Big-endian: {0, 0, 1, 2} gives 1 * 256 + 2 = 258.
		int value = 0;
		for (int i = 0; i < 4; i++) {
			value += ((bytes[i] & 0xFF) << (3 - i) * 8);
		}
		return value;
	}

	/**
	 * Read the big endian int from the first four bytes
	 * */
	public static int readBigEndianInt(byte[] bytes, int byteOffset, int byteCount) {
        // Same big-endian decode as bytesToInt: {0, 0, 0, 15} gives 15.
        int result = 0;
        for (int i = 0; i < 4; i++) {
            result += (bytes[i] & 0x00ff) << ((3 - i) * 8);
        }
        
        return result;
    }

}
