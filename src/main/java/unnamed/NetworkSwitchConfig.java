/*
 * Keeps process-wide network feature switches as volatile statics, all true by default, so a read
 * on any thread sees the latest write. init creates and starts a DefaultSwitchEngine. Only the
 * SPDY and HttpDNS switches have setters here; secure, QUIC and H2 can only be read.
 */
package unnamed;

/**
 * 功能开关
 *
 */
public final class NetworkSwitchConfig {
    /**
     * 开关提供者
     */
    private static volatile SwitchEngine engine;

    /**
     * security sdk,默认为true
     */
    private static volatile boolean secureEnabled = true;

    /**
     * spdy开关,默认为true
     */
    private static volatile boolean spdyEnabled = true;

    /**
     * quic开关,默认为true
     */
    private static volatile boolean quicEnabled = true;

    /**
     * h2开关,默认为true
     */
    private static volatile boolean h2Enabled = true;

    /**
     * httpdns开关,默认为true
     */
    private static volatile boolean httpDnsEnabled = true;

    /**
     * 初始化,并启动引擎
     */
    public static void init() {
        // Each call replaces the engine with a newly started one, and the earlier engine is not
        // stopped here.
        engine = new DefaultSwitchEngine();
        engine.start();
    }

    /**
     * 获取是否开启secure sdk
     *
     * @return
     */
    public static boolean isSecureEnabled() {
        return secureEnabled;
    }

    /**
     * 设置spdyEnabled开关
     *
     * @param enable
     */
    public static void setSpdyEnabled(boolean enable) {
        spdyEnabled = enable;
    }

    /**
     * 获取是否开启SPDY
     *
     * @return
     */
    public static boolean isSpdyEnabled() {
        return spdyEnabled;
    }

    public static void refreshPolicies(boolean enable) {
        SwitchPolicies.apply(SwitchPolicies.spdyPolicy);
        SwitchPolicies.apply(SwitchPolicies.quicPolicy);
    }

    /**
     * 获取是否开启quic
     *
     * @return
     */
    public static boolean isQuicEnabled() {
        return quicEnabled;
    }

    /**
     * 获取是否开启h2
     *
     * @return
     */
    public static boolean isH2Enabled() {
        return h2Enabled;
    }

    /**
     * 获取是否开启HttpDNS
     *
     * @return
     */
    public static boolean isHttpDnsEnabled() {
        return httpDnsEnabled;
    }

    /**
     * 设置httpDNSEnabled开关
     *
     * @param enable
     */
    public static void setHttpDnsEnabled(boolean enable) {
        httpDnsEnabled = enable;
    }
}
