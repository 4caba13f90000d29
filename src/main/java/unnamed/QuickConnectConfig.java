/*
 * Carries one quick-connect request: company id, SSID, PSK, behaviour flags, source tag, progress
 * callback and scan timeout. It is filled in through the chained setters of Builder, which write
 * straight into the config field.
 */
package unnamed;

/**
 * 配网的请求参数实体
 */
public final class QuickConnectConfig {

    /**
     * 企业id
     */
    public String corpId;

    /**
     * wifi的ssid
     */
    public String ssid;

    /**
     * wifi的psk
     */
    public String psk;

    /**
     * 是否需要扫描一次ssid才进行连接
     */
    public boolean needScanWifi;

    /**
     * 是否直接连接
     */
    public boolean connectDirectly;

    /**
     * 是否需要 sta进行身份认证
     */
    public boolean needStaAuth;

    /**
     * repair 来源
     */
    public String from;

    /**
     * 快速连接操作过程监听器
     */
    public QuickConnectWifiCallback callback;

    /**
     * 扫描wifi的超时时间（毫秒），0 或更小时用默认值
     */
    public int scanTimeout;


    /**
     * 构造类
     */
    public static final class Builder {
        /**
         * There is no build step: callers read this field after chaining the setters, and any
         * later setter call changes the same instance.
         */
        public QuickConnectConfig config;

        /**
         * Fields start at Java defaults: null strings and callback, false flags, and scanTimeout 0.
         * No setter here changes scanTimeout.
         */
        public Builder() {
            this.config = new QuickConnectConfig();
        }

        /**
         * Each setter stores its value as given, null included, and returns this, as in new
         * Builder().setCorpId(id).setSsid(s).config.
         */
        public final Builder setCorpId(String corpId) {
            this.config.corpId = corpId;
            return this;
        }

        public final Builder setSsid(String ssid) {
            this.config.ssid = ssid;
            return this;
        }

        public final Builder setPsk(String psk) {
            this.config.psk = psk;
            return this;
        }

        public final Builder setNeedScanWifi(boolean needScanWifi) {
            this.config.needScanWifi = needScanWifi;
            return this;
        }

        public final Builder setConnectDirectly(boolean connectDirectly) {
            this.config.connectDirectly = connectDirectly;
            return this;
        }

        public final Builder setNeedStaAuth(boolean needStaAuth) {
            this.config.needStaAuth = needStaAuth;
            return this;
        }

        public final Builder setFrom(String from) {
            this.config.from = from;
            return this;
        }

        public final Builder setCallback(QuickConnectWifiCallback callback) {
            this.config.callback = callback;
            return this;
        }


    }
}
