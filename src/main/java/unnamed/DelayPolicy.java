package unnamed;

/**
 * Decides how long to wait before each retry.
 */
public interface DelayPolicy {

    /**
     * 下一次重试的延迟时间
     *
     * @param retryCount 已的重试次数
     * @return 下次重试距离这次请求的延迟时间
     */
    long delayFor(int retryCount);
}
