package unnamed;

import java.io.DataOutputStream;
import java.io.OutputStream;

/** The output that the MessagePack encoder writes to, in network (big-endian) order. */
public class BinaryOutput extends DataOutputStream {

    public BinaryOutput(OutputStream out) {
        super(out);
    }
}
