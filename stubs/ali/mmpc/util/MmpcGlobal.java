// Stand-in for the screen projection SDK's global settings: where its native log goes (the temporary folder).
package ali.mmpc.util;

import java.io.File;

public final class MmpcGlobal {
    public static String MMPC_NATIVE_LOG_PATH =
            System.getProperty("java.io.tmpdir", "/tmp") + File.separator + "mmpc" + File.separator + "mmpc_native.log";

    private MmpcGlobal() {
    }
}
