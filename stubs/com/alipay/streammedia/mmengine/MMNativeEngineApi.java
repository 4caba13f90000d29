// Stand-in for the provider's native media engine: its native libraries can't be had, so loading them always fails.
package com.alipay.streammedia.mmengine;

public final class MMNativeEngineApi {
    private MMNativeEngineApi() {
    }

    /** Loads the engine's native libraries, with the given loader or the system's; here there are none to load. */
    public static void loadLibrariesOnce(Object libraryLoader) throws MMNativeException {
        throw new MMNativeException("the native media engine is not available on this device");
    }
}
