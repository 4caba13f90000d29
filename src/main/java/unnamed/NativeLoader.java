/*
 * Loads the MMNativeEngineApi native libraries once, when the class is first initialised. A load
 * failure is only logged, and getNativeBytes always returns null.
 */
package unnamed;

import android.util.Log;

import com.alipay.streammedia.mmengine.MMNativeEngineApi;
import com.alipay.streammedia.mmengine.MMNativeException;

public final class NativeLoader {
    static {
        try {
            MMNativeEngineApi.loadLibrariesOnce(null);
        } catch (MMNativeException e) {
            Log.e("TOYGER_FLOW_ANDROID::ToygerImage", "Failed to load MMNativeEngineApi jni so.", e);
        }
    }

    public static byte[] getNativeBytes() {
        return null;
    }
}
