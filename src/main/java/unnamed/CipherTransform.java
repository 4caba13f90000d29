/*
 * ByteTransform step that passes its input to ByteCompressor.process. When built around another
 * transform, that transform runs first and its output is what gets processed.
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

public final class CipherTransform extends ByteTransform {
    public CipherTransform() {
    }

    public CipherTransform(ByteTransform back) {
        super(back);
    }

    @Override
    protected final byte[] doTransform(byte[] data) throws CertificateException, NoSuchAlgorithmException, IOException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
        return ByteCompressor.process(data);
    }
}
