package unnamed;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.SecretKey;

/** Doraemon artifact "ENCRYPT_ARTIFACT": the store of encryption keys, by resource. */
public class KeyArtifactFetcher implements ArtifactFetcher {
    private final Map<String, SecretKey> mKeys = new ConcurrentHashMap<String, SecretKey>();

    @Override
    public void init(Context context) {
        // keys are made on first use; nothing to load from the context
    }

    @Override
    public Object getArtifact() {
        return mKeys;
    }
}
