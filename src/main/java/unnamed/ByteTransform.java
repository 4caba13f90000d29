/*
 * Chains byte transforms: each step may hold the next one to run, and apply goes down the chain so
 * the innermost step transforms the data first. For example, new CipherTransform(new
 * DecryptTransform()) decodes the bytes and then passes them to ByteCompressor.process.
 */
package unnamed;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class ByteTransform {
    ByteTransform next;

    ByteTransform() {
    }

    ByteTransform(ByteTransform next) {
        this.next = next;
    }

    // Runs the chained transform first, then this one
    public final byte[] apply(byte[] data) throws CertificateException, NoSuchAlgorithmException,
            IOException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
        // A null next ends the chain.
        if (this.next != null) {
            data = this.next.apply(data);
        }
        return doTransform(data);
    }

    /**
     * Single step that subclasses supply; apply passes it the output of the chained transforms.
     */
    protected abstract byte[] doTransform(byte[] data) throws CertificateException,
            NoSuchAlgorithmException, IOException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException,
            InvalidKeySpecException;
}
