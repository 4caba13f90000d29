/*
 * Forwards log calls to LogUtil under the "DDDXRemoteDebugLogImpl" tag; info calls add "dx" and an
 * "[I]" marker and pass their three values as one array.
 */
package unnamed;

public final class DebugLogImpl implements ModuleLogAdapter {
    @Override
    public final void logInfo(String reason, String bizType, String orderId) {
        LogUtil.info("dx", "DDDXRemoteDebugLogImpl", "[I]", new Object[]{reason, bizType, orderId});
    }

    @Override
    public final void logError(String module, String tag, String message) {
        LogUtil.error("DDDXRemoteDebugLogImpl", module, tag, message);
    }
}
