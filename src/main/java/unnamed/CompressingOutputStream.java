package unnamed;

import java.io.IOException;
import java.io.OutputStream;

import org.tukaani.xz.XZOutputStream;

/** Writes what it is given as an .xz stream; finish() ends the stream without closing the target. */
public class CompressingOutputStream extends XZOutputStream {

    public CompressingOutputStream(OutputStream out, CompressionOptions options) throws IOException {
        super(out, options.lzma2);
    }
}
