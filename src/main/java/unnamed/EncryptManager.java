/*
 * Holds one process-wide encryption SDK and sets up message encryption support once. init must run
 * before the other instance methods: it registers a key artifact fetcher under "ENCRYPT_ARTIFACT",
 * keeps the SDK, registers message hook services when encryption is enabled, and schedules a
 * deferred EncryptFileUtil task. Until init has completed, the encryption checks answer false, and
 * in debug running mode they throw instead.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.pnf.dex2jar4;

public class EncryptManager {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile EncryptManager instance = null;
    private boolean initialized = false;
    public EncryptSdk sdk;

    public static EncryptManager getInstance() {
        if (instance == null) {
            synchronized (EncryptManager.class) {
                if (instance == null) {
                    instance = new EncryptManager();
                }
            }
        }
        return instance;
    }

    private EncryptManager() {
    }

    /**
     * Guarded by this object's lock and the initialized flag, so only the first call has effect;
     * later calls are ignored, even with a different SDK.
     */
    public final void init(EncryptSdk encryptSdk) {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        synchronized (this) {
            if (!this.initialized) {
                KeyArtifactFetcher keyArtifactFetcher = new KeyArtifactFetcher();
                keyArtifactFetcher.init(AppContextHolder.getInstance().getContext());
                Doraemon.registerArtifactFetcher("ENCRYPT_ARTIFACT", keyArtifactFetcher);
                sdk = encryptSdk;
                // Hook services are registered only if encryption is enabled at the moment init
                // runs.
                if (EncryptMessageUtils.isEnabled()) {
                    MessageHookRegistry.getInstance().registerService(EncryptMessageCompatHelper.class);
                    MessageHookRegistry.getInstance().registerService(MultiMessageDecryptHandler.class);
                    MessageHookRegistry.getInstance().registerService(MultiMessageEncryptHandler.class);
                    MessageHookRegistry.getInstance().registerProvider(AudioMediaIdResolver.class);
                }
                MainHandler.getInstance().postDelayed(new EncryptFileUtil.DelayedTask(), 10000);
                // Set last, so an exception in any earlier step leaves the flag false and a later
                // init call runs the setup again.
                this.initialized = true;
            }
        }
    }

    @NonNull
    public final EncryptSdk getSdk() {
        // The returned flag is ignored; the call matters only because it throws in debug mode when
        // init has not run.
        isInitialized();
        return this.sdk;
    }

    public final boolean isConversationEncrypted(Conversation conversation) {
        return !isInitialized() ? false : EncryptMessageUtils.isConversationEncrypted(conversation);
    }

    public final boolean isMessageEncrypted(Message message) {
        return !isInitialized() ? false : EncryptMessageUtils.isMessageEncrypted(message);
    }

    public static boolean isEnabled() {
        return EncryptMessageUtils.isEnabled();
    }

    public static boolean isSupported() {
        return EncryptMessageUtils.isSupported();
    }

    public boolean isInitialized() {
        dex2jar4.b(dex2jar4.a() ? 1 : 0);
        if (!initialized && Doraemon.getRunningMode() == Doraemon.MODE_DEBUG) {
            throw new IllegalStateException("should call init first");
        }
        return initialized;
    }
}
