/*
 * Static helpers that read a whole file or stream into a byte array or a UTF-8 string, and that
 * copy one stream to another. The file-based methods open their own FileInputStream and close it
 * in a finally block. Methods that take a stream neither close it nor flush it, so the caller
 * keeps ownership.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

public final class IoUtils {
    public static byte[] readFileBytes(final File file) throws IOException {
        final FileInputStream fis = new FileInputStream(file);
        try {
            final FileChannel channel = fis.getChannel();
            try {
                // The buffer is sized from the channel size taken when the file is opened.
                final ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
                channel.read(buffer);
                // Returns the buffer's backing array, whose length equals that size.
                return buffer.array();
            } finally {
                channel.close();
            }
        } finally {
            fis.close();
        }
    }

    public static String readStreamString(final InputStream in) throws IOException {
        // Always decodes as UTF-8, whatever the platform default charset is.
        final Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        return readReaderString(reader);
    }

    public static String readFileString(final File file) throws IOException {
        final FileInputStream fis = new FileInputStream(file);
        try {
            // readStreamString does not close its stream, so the finally block here closes fis
            // even when reading throws.
            return readStreamString(fis);
        } finally {
            fis.close();
        }
    }

    private static String readReaderString(final Reader reader) throws IOException {
        final StringWriter writer = new StringWriter();
        final char[] buffer = new char[4096];
        for (; ; ) {
            final int size = reader.read(buffer);
            // A negative count means end of input; the loop stops only then, so a reader that
            // never ends keeps this method reading.
            if (size < 0) {
                break;
            }
            // Writes only the chars filled by this read, not the whole 4096-char buffer.
            writer.write(buffer, 0, size);
        }
        return writer.toString();
    }

    public static void copyStream(final InputStream in, final OutputStream out) throws IOException {
        final byte[] buffer = new byte[4096];
        int bytesRead;
        // Copies in chunks of at most 4096 bytes until read returns -1; out is left open and
        // unflushed.
        while ((bytesRead = in.read(buffer)) != -1) {
            out.write(buffer, 0, bytesRead);
        }
    }
}
