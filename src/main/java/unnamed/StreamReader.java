package unnamed;

import java.io.IOException;
import java.io.InputStream;

final class StreamReader {
    // 按指定字节序读取size个字节
    public static int readInt(InputStream in, int size, boolean isLittleEndian) throws IOException {
        int ret = 0;

        for(int i = 0; i < size; ++i) {
            int b = in.read();
            if(b == -1) {
                throw new IOException("no more bytes");
            }

            // Big-endian: the first byte read ends up highest: bytes 0x01, 0x02 give 258.
            if(isLittleEndian) {
                ret |= (b & 255) << (8 * i);
            } else {
                ret = ret << 8 | b & 255;
            }
        }

        return ret;
    }
}
