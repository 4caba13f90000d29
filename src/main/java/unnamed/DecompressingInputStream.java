package unnamed;

import java.io.IOException;
import java.io.InputStream;

import org.tukaani.xz.XZInputStream;

/** Reads back the bytes of an .xz stream written by CompressingOutputStream. */
public class DecompressingInputStream extends XZInputStream {

    public DecompressingInputStream(InputStream in) throws IOException {
        super(in);
    }
}
