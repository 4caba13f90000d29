// Stand-in for the native libraries (.so files) of the outside engines that stubs/ stands in for: the live
// SDK and its pusher, player and encoder (artp, TaoLive, artc_engine, tbffmpeg, MediaEncode), the PDF
// engine (istylepdfengine) and the screen projection sender (pwp_client, yuvlibrary). Their Java side is a stand-in here and calls no native code, so these names
// load without a file; any other name is loaded by the system as before.
package nativelibs;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public final class StandInLibraries {
    private static final Set<String> NAMES = new HashSet<>(Arrays.asList(
            "artp", "TaoLive", "artc_engine", "tbffmpeg", "MediaEncode", "istylepdfengine", "pwp_client", "yuvlibrary"));

    private StandInLibraries() {
    }

    /** Loads the library; throws UnsatisfiedLinkError as System.loadLibrary does when it can't. */
    public static void load(String name) {
        if (!NAMES.contains(name)) {
            System.loadLibrary(name);
        }
    }
}
