package unnamed;

/**
 * 日志能力接口
 */
public interface ModuleLogAdapter {

    /**
     * @param module     日志模块
     * @param tag        日志标签
     * @param message    日志内容
     */
    void logInfo(String module, String tag, String message);

    /**
     * @param module     日志模块
     * @param tag        日志标签
     * @param message    日志内容
     */
    void logError(String module, String tag, String message);
}
