package unnamed;

/** The IM module's log: a line under the tag, in the module's log. */
public final class ImLogger {

    private ImLogger() {
    }

    public static void log(String tag, String msg, String module) {
        Logger2.log(module, tag, msg);
    }
}
